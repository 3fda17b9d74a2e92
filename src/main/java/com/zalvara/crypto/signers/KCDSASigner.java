/*
 * Signs and verifies KCDSA. init stores the key and the z prefix and seeds the message digest with
 * z, and the update calls feed the message into that same digest. generateSignature or
 * verifySignature then finishes it through hashMessage, which reseeds z so the next message needs
 * no new init. The digest, key, random source and z are shared by every call after init, so init
 * must come first.
 */
package com.zalvara.crypto.signers;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.DERInteger;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.Signer;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.util.BigIntegers;
import com.zalvara.crypto.digests.HAS160Digest;
import com.zalvara.crypto.params.KCDSAKeyParameters;
import com.zalvara.crypto.params.KCDSAParameters;
import com.zalvara.crypto.params.KCDSAPrivateKeyParameters;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * KCDSA (TTAS.KO-12.0001) with HAS-160 over z || M, z = y mod 2^512; the signature is the DER
 * SEQUENCE { INTEGER R, INTEGER S }, with R read as an unsigned integer.
 */
public class KCDSASigner implements Signer {
	private static final BigInteger ONE = BigInteger.valueOf(1);

	private final Digest digest = new HAS160Digest();
	private KCDSAKeyParameters key;
	private SecureRandom random;
	/**
	 * Prefix of every message: the low 64 bytes of y, which reset puts back into digest each time.
	 */
	private byte[] z;

	public void init(boolean forSigning, CipherParameters param) {
		if (param instanceof ParametersWithRandom) {
			random = ((ParametersWithRandom) param).getRandom();
			param = ((ParametersWithRandom) param).getParameters();
		} else {
			random = new SecureRandom();
		}
		key = (KCDSAKeyParameters) param;
		// HAS-160's block is 64 bytes
		z = toBytes(key.getY(), 64);
		reset();
	}

	public void update(byte b) {
		digest.update(b);
	}

	public void update(byte[] in, int off, int len) {
		digest.update(in, off, len);
	}

	public byte[] generateSignature() {
		KCDSAParameters params = key.getParameters();
		BigInteger p = params.getP();
		BigInteger q = params.getQ();
		BigInteger h = hashMessage();

		// With R = h(W) for W = g^k mod p and E = (R xor H) mod q, S = x(k − E) mod q, and the
		// verifier recovers W as y^S · g^E.
		BigInteger k = BigIntegers.createRandomInRange(ONE, q.subtract(ONE), random);
		BigInteger r = hash(params.getG().modPow(k, p), p);
		BigInteger e = r.xor(h).mod(q);
		BigInteger s = ((KCDSAPrivateKeyParameters) key).getX().multiply(k.subtract(e)).mod(q);

		return new DERSequence(new ASN1Encodable[] { new DERInteger(r), new DERInteger(s) }).getDEREncoded();
	}

	public boolean verifySignature(byte[] signature) {
		KCDSAParameters params = key.getParameters();
		BigInteger p = params.getP();
		BigInteger q = params.getQ();
		// Hashing first resets the digest and reseeds it with z even when the signature fails to
		// parse below.
		BigInteger h = hashMessage();

		BigInteger r, s;
		try {
			ASN1Sequence seq = (ASN1Sequence) ASN1Object.fromByteArray(signature);
			r = DERInteger.getInstance(seq.getObjectAt(0)).getValue();
			s = DERInteger.getInstance(seq.getObjectAt(1)).getValue();
		} catch (IOException ex) {
			return false;
		}
		if (s.signum() <= 0 || s.compareTo(q) >= 0) {
			return false;
		}

		BigInteger e = r.xor(h).mod(q);
		// With y = g^(x^-1) mod p, y^S · g^E = g^(k − E) · g^E = g^k, the W the signer hashed, so
		// h(W) gives back R for a matching key and message.
		BigInteger w = key.getY().modPow(s, p).multiply(params.getG().modPow(e, p)).mod(p);
		return hash(w, p).equals(r);
	}

	public void reset() {
		digest.reset();
		digest.update(z, 0, z.length);
	}

	// h(z || M) of what was fed since the last reset, which is done again
	private BigInteger hashMessage() {
		byte[] out = new byte[digest.getDigestSize()];
		digest.doFinal(out, 0);
		reset();
		return new BigInteger(1, out);
	}

	// h(W), W taken as |p|/8 bytes
	private static BigInteger hash(BigInteger w, BigInteger p) {
		byte[] in = toBytes(w, (p.bitLength() + 7) / 8);
		Digest d = new HAS160Digest();
		byte[] out = new byte[d.getDigestSize()];
		d.update(in, 0, in.length);
		d.doFinal(out, 0);
		return new BigInteger(1, out);
	}

	// the low len bytes of v, big-endian, left-padded with zeros
	private static byte[] toBytes(BigInteger v, int len) {
		byte[] b = v.toByteArray();
		byte[] out = new byte[len];
		int n = Math.min(b.length, len);
		// Copying the last n bytes drops a sign byte or high bytes: 0x80 gives {00, 80}, which
		// becomes {00, 00, 80} for len 3, and a y longer than 64 bytes keeps its low 64, that is y
		// mod 2^512.
		System.arraycopy(b, b.length - n, out, len - n, n);
		return out;
	}
}
