/*
 * Signs and verifies with the XCC provider's KCDSA Signature, using one 1024-bit key pair made
 * once by generate before any test. sign always signs MSG. verify takes any message and signature,
 * so a test can alter either one. sOutOfRange decodes the DER signature as a sequence of R and S,
 * adds q to S, re-encodes it, and expects verification to fail.
 */
package com.zalvara.jce.provider;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERSequence;
import org.junit.BeforeClass;
import org.junit.Test;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.Security;
import java.security.Signature;

public class KCDSATest {
	private static final byte[] MSG = "abc".getBytes();
	/**
	 * Every test shares this pair. Only generate sets it, so sign and verify depend on generate
	 * running first.
	 */
	private static KeyPair pair;

	@BeforeClass
	public static void generate() throws Exception {
		// The provider must be registered before getInstance can find it by PROVIDER_NAME.
		Security.addProvider(new XCCProvider());
		KeyPairGenerator gen = KeyPairGenerator.getInstance("KCDSA", XCCProvider.PROVIDER_NAME);
		gen.initialize(1024, new SecureRandom());
		pair = gen.generateKeyPair();
	}

	private static Signature signature() throws Exception {
		return Signature.getInstance("KCDSA", XCCProvider.PROVIDER_NAME);
	}

	private static byte[] sign() throws Exception {
		Signature s = signature();
		s.initSign(pair.getPrivate());
		s.update(MSG);
		return s.sign();
	}

	private static boolean verify(byte[] msg, byte[] sig) throws Exception {
		Signature s = signature();
		s.initVerify(pair.getPublic());
		s.update(msg);
		return s.verify(sig);
	}

	@Test
	public void signAndVerify() throws Exception {
		byte[] sig = sign();
		assertTrue(verify(MSG, sig));
		// Changing one letter of the message must make the same signature fail.
		assertFalse(verify("abd".getBytes(), sig));
	}

	// S + q gives the same W', so only the 0 < S < q check refuses it
	@Test
	public void sOutOfRange() throws Exception {
		ASN1Sequence rs = (ASN1Sequence) ASN1Object.fromByteArray(sign());
		// q is read through the provider's own key class, so the public key must be a
		// JCEKCDSAPublicKey.
		BigInteger q = ((JCEKCDSAPublicKey) pair.getPublic()).getKeyParameters().getParameters().getQ();
		BigInteger s = ((DERInteger) rs.getObjectAt(1)).getValue().add(q);
		// R is kept unchanged and only S is replaced by S + q.
		byte[] sig = new DERSequence(new ASN1Encodable[] { (ASN1Encodable) rs.getObjectAt(0), new DERInteger(s) })
				.getDEREncoded();
		assertFalse(verify(MSG, sig));
	}
}
