/*
 * Tests VIDChecker.checkVID, which takes a certificate, an ssn string and random bytes, against
 * NPKI user sets loaded once from DIR. The random helper pulls those bytes out of a private key's
 * attributes. assertError expects a VIDCheckerException with a given error number. The cases cover
 * each user that has a password, a mismatched ssn, a null certificate, an empty ssn, a certificate
 * without a subject alternative name, and a key file opened with the wrong password.
 */
package com.zalvara.vid;

import static org.junit.Assert.*;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Security;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSet;
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo;
import org.bouncycastle.x509.X509V3CertificateGenerator;
import org.junit.BeforeClass;
import org.junit.Test;

import com.zalvara.asn1.kisa.KISAObjectIdentifiers;
import com.zalvara.jce.provider.ExecureProvider;
import com.zalvara.util.test.NPKITestSet;
import com.zalvara.util.test.NPKIUserSet;

public class VIDCheckerTest {
	/**
	 * This path is relative to the working directory, so the tests need this folder to exist
	 * there.
	 */
	private static final String DIR = "source/crypto/main/test";
	private static NPKIUserSet[] users;

	@BeforeClass
	public static void loadUsers() {
		Security.addProvider(new ExecureProvider());
		// users is filled once for all tests. The cases use users[0] and users[1], so at least two
		// sets are needed.
		users = NPKITestSet.getTestUserSets(DIR);
	}

	private static byte[] random(PrivateKeyInfo info) {
		// The first attribute must be tagged id_randomNum. Its value is a set whose first element
		// is a bit string, and that bit string's bytes are the random value.
		ASN1Sequence attr = (ASN1Sequence)info.getAttributes().getObjectAt(0);
		assertEquals(KISAObjectIdentifiers.id_randomNum, attr.getObjectAt(0));
		return DERBitString.getInstance(DERSet.getInstance(attr.getObjectAt(1)).getObjectAt(0)).getBytes();
	}

	private static void assertError(int number, X509Certificate cert, String ssn) throws Exception {
		try {
			VIDChecker.checkVID(cert, ssn, new byte[20]);
			// fail is reached only if checkVID returns without throwing.
			fail();
		} catch (VIDCheckerException e) {
			assertEquals(number, e.getErrorNumber());
		}
	}

	@Test
	public void everyUserWithPasswordHasKeyAndVID() throws Exception {
		for (int i = 0; i < users.length; i++) {
			// Only users with a password are checked. For each of them the key info must exist,
			// and its random value must match the certificate's VID for that user's own ssn.
			if (users[i].getPasswd() == null) continue;
			assertNotNull(users[i].getpKeyInfo());
			assertTrue(VIDChecker.checkVID(users[i].getCert(), users[i].getSsn(), random(users[i].getpKeyInfo())));
		}
	}

	@Test
	public void otherSsnFails() throws Exception {
		// User 0's certificate and random value, paired with user 1's ssn, must give false and not
		// an exception.
		assertFalse(VIDChecker.checkVID(users[0].getCert(), users[1].getSsn(), random(users[0].getpKeyInfo())));
	}

	@Test
	public void noCertificate() throws Exception {
		// The error numbers are 1000 for a null certificate, 1001 for an empty ssn and 1002 for a
		// certificate without a subject alternative name.
		assertError(1000, null, users[0].getSsn());
	}

	@Test
	public void emptySsn() throws Exception {
		assertError(1001, users[0].getCert(), "");
	}

	@Test
	public void noSubjectAltName() throws Exception {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		kpg.initialize(512);
		KeyPair kp = kpg.generateKeyPair();
		X500Principal name = new X500Principal("CN=No SAN");
		X509V3CertificateGenerator gen = new X509V3CertificateGenerator();
		gen.setSerialNumber(BigInteger.ONE);
		gen.setIssuerDN(name);
		gen.setSubjectDN(name);
		gen.setNotBefore(new Date());
		gen.setNotAfter(new Date());
		gen.setPublicKey(kp.getPublic());
		gen.setSignatureAlgorithm("SHA1withRSA");
		// The generated certificate carries no extensions, so checkVID must report 1002.
		assertError(1002, gen.generate(kp.getPrivate()), users[0].getSsn());
	}

	@Test
	public void wrongPasswordGivesNoKey() throws Exception {
		PrivateKeyInfo info = null;
		try {
			info = NPKITestSet.loadPrivateKeyInfo(DIR + "/cert/yessign/1024/valid/signPri.key", "wrong");
		} catch (Exception e) {
		}
		// Any load failure leaves info null. In either case it must not equal user 0's key info.
		assertNotEquals(users[0].getpKeyInfo(), info);
	}
}
