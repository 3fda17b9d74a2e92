/*
 * Generates key pairs from a domain (p, q, g): a private x between 1 and q-1, and a public y =
 * g^(x^-1 mod q) mod p. init must be called first with KCDSAKeyGenerationParameters, whose domain
 * and random source generateKeyPair reads.
 */
package com.zalvara.crypto.generators;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.AsymmetricCipherKeyPairGenerator;
import org.bouncycastle.crypto.KeyGenerationParameters;
import com.zalvara.crypto.digests.HAS160Digest;
import com.zalvara.crypto.params.KCDSAKeyGenerationParameters;
import com.zalvara.crypto.params.KCDSAParameters;
import com.zalvara.crypto.params.KCDSAPrivateKeyParameters;
import com.zalvara.crypto.params.KCDSAPublicKeyParameters;

import java.math.BigInteger;
import java.security.SecureRandom;

public class KCDSAKeyPairGenerator implements AsymmetricCipherKeyPairGenerator {

	private final static BigInteger ONE = BigInteger.valueOf(1);
	private KCDSAKeyGenerationParameters param;

	/**
	 * Any other parameter type makes this cast throw ClassCastException.
	 */
	public void init(KeyGenerationParameters param) {
		this.param = (KCDSAKeyGenerationParameters) param;
	}

	public AsymmetricCipherKeyPair generateKeyPair() {
		KCDSAParameters kcdsaParams = param.getParameters();
		BigInteger x = generatePrivateKey(kcdsaParams.getQ(), param.getRandom());
		BigInteger y = calculatePublicKey(kcdsaParams.getP(), kcdsaParams.getQ(), kcdsaParams.getG(), x);

		return new AsymmetricCipherKeyPair(
		new KCDSAPublicKeyParameters(y, kcdsaParams), new KCDSAPrivateKeyParameters(x, y, kcdsaParams));
	}

	/**
	 * Compresses random ints into the chaining array u with the static HAS160 block function and
	 * reads u's five words as a 160-bit number reduced mod q. u carries over between attempts, so
	 * each retry continues the previous chain, and a result of zero is redrawn.
	 */
	private static BigInteger generatePrivateKey(BigInteger q, SecureRandom random) {
		int[] u = new int[] { 0x67452301, 0xEFCDAB89, 0x98BADCFE, 0x10325476, 0xC3D2E1F0 };

		BigInteger X;
		do {
			int iv[] = new int[20];
			for (int i = 0; i < 20; i++)
				iv[i] = random.nextInt();

			HAS160Digest.processBlock(u, iv);

			// chaining words as big-endian bytes
			byte[] bytesX = new byte[u.length * 4];
			for (int i = 0; i < u.length; i++) {
				int word = u[i];
				for (int k = 0; k < 4; k++)
					bytesX[i * 4 + k] = (byte) (word >>> (24 - k * 8));
			}

			X = new BigInteger(1, bytesX).mod(q);
		} while (X.signum() <= 0 || X.compareTo(q) >= 0);
		return X;
	}

	private static BigInteger calculatePublicKey(BigInteger p, BigInteger q, BigInteger g, BigInteger x) {
		// The exponent is the inverse of x mod q, which needs gcd(x, q) = 1, as holds for prime q.
		BigInteger x_inv = x.modInverse(q);
		return g.modPow(x_inv, p);
	}
}
