/*
 * Builds a domain (p, q, g, j) with p = 2jq + 1. A random seed is expanded by a hash-based PRNG
 * into a prime j. A 32-bit counter appended to the seed then yields candidate q values until both
 * q and p are probable primes and p fits in L bits. g is a random base raised to 2j mod p, so g^q
 * = 1 mod p. init must precede generateParameters, which returns the seed and counter for
 * validation and then clears the working fields.
 */
package com.zalvara.crypto.generators;

import com.zalvara.crypto.params.KCDSAParameters;
import com.zalvara.crypto.params.KCDSAValidationParameters;

import java.math.BigInteger;
import java.security.DigestException;
import java.security.MessageDigest;
import java.security.SecureRandom;

public class KCDSAParametersGenerator {
	private static BigInteger ONE = BigInteger.valueOf(1);
	private static BigInteger TWO = BigInteger.valueOf(2);

	private int L;
	private int N;

	private SecureRandom random;

	private BigInteger P;
	private BigInteger Q;
	private BigInteger G;
    private BigInteger J;
    private BigInteger JJ;
	private byte[] seed;
	private int count;

	private MessageDigest md = null;

	public KCDSAParametersGenerator() {
	}

	public void init(int size, SecureRandom random) {
		init(size, getDefaultN(size), random);
	}

	private void init(int L, int N, SecureRandom random) {
		this.L = L;
		this.N = N;
		this.random = random;

		// If no installed provider offers HAS160, this fails with a RuntimeException that carries
		// only the message.
		try {
			md = MessageDigest.getInstance("HAS160");
		} catch (Exception ex) {
			throw new RuntimeException(ex.getMessage());
		}
	}

	/**
	 * MASK[n] clears the top n bits of a byte, e.g. MASK[3] is 0x1F.
	 */
	static final byte[] MASK = { (byte) 0xFF, (byte) 0x7F, (byte) 0x3F, (byte) 0x1F, (byte) 0x0F, (byte) 0x07,
			(byte) 0x03, (byte) 0x01 };
	/**
	 * Scratch space for PRNG's final digest, of which only the trailing bytes are kept.
	 */
	byte[] tblk = new byte[20];

	/**
	 * Fills buf from its end backward with bits of output. Each digest hashes s followed by a
	 * one-byte counter. Example: L 1024 with N 160 requests 860 bits into 108 bytes, so k is 5, r
	 * is 60 and lastBytes is 8; five digests fill bytes 8 to 107, the last 8 bytes of the sixth
	 * fill bytes 0 to 7, and MASK[4] leaves 4 bits in byte 0.
	 */
	private void PRNG(byte[] s, byte[] buf, int bits) throws DigestException {

		int k = bits / 160;
		int r = bits % 160;
		int lastBytes = r % 8 != 0 ? r / 8 + 1 : r / 8;

		for (int i = 0; i < k; i++) {
			md.update(s);
			md.update((byte) i);
			md.digest(buf, buf.length - 20 * (i + 1), 20);
		}

		md.update(s);
		md.update((byte) k);

		md.digest(tblk, 0, 20);

		System.arraycopy(tblk, 20 - lastBytes, buf, 0, lastBytes);
		buf[0] &= MASK[r % 8];
	}

	/**
	 * Any failure, including DigestException, is rethrown as a RuntimeException without its cause.
	 */
	public KCDSAParameters generateParameters() {

		try {
			md.reset();

			generatePandQ();

			generateG();

			KCDSAValidationParameters validParams = new KCDSAValidationParameters(seed, count);

			KCDSAParameters params = new KCDSAParameters(P, G, Q, J, validParams);

			// just to make it null
			P = null;
			Q = null;
			G = null;
			J = null;
			seed = null;
			count = -1;

			return params;
		} catch (Exception ex) {
			throw new RuntimeException("Failed to generate KCDSA parameters");
		}
	}

	private void generatePandQ() throws DigestException {

		if (random == null) {
			random = new SecureRandom();
		}

		// seed is N bits, u_ab holds j in L - N bits, u_b holds q in N bits, and seed2 is the seed
		// followed by a 4-byte counter.
		seed = new byte[N / 8];
		byte[] u_ab = new byte[(L - N) / 8];
		byte[] u_b = new byte[N / 8];
		byte[] seed2 = new byte[seed.length + 4];
		int cIdx = seed.length;

		boolean notFound = true;
		while (notFound) {
			do {
				random.nextBytes(seed);

				PRNG(seed, u_ab, L - N - 4);

				// Setting the top and low bits gives j its full length and makes it odd before the
				// primality test.
				u_ab[0] = (byte) (u_ab[0] | 0x80);
				u_ab[u_ab.length - 1] = (byte) (u_ab[u_ab.length - 1] | 0x01);
				J = new BigInteger(1, u_ab);
			} while (!J.isProbablePrime(80));

			// 2j is reused for every q candidate and later as the exponent for g.
			JJ	= J.multiply(TWO);

			count = 0;
			System.arraycopy(seed, 0, seed2, 0, seed.length);

			seed2[cIdx] = 0;
			seed2[cIdx + 1] = 0;
			seed2[cIdx + 2] = 0;
			seed2[cIdx + 3] = 0;

			// Tries up to 2^22 counter values for each j; if none works, the outer loop draws a
			// new seed and j. count keeps the counter value that succeeded.
			while (++count <= 4 * 1024 * 1024) {
				// Increments the trailing four bytes as a big-endian counter, carrying when a byte
				// wraps to zero, so the first candidate uses counter 1.
				for (int i = cIdx + 3; i >= cIdx; i--) {
					if (++seed2[i] != 0) {
						break;
					}
				}

				PRNG(seed2, u_b, N);

				u_b[0] = (byte) (u_b[0] | 0x80);
				u_b[u_b.length - 1] = (byte) (u_b[u_b.length - 1] | 0x01);
				Q = new BigInteger(1, u_b);

				P = JJ.multiply(Q);
				P = P.add(ONE);

				// An oversized p is rejected before the costlier primality tests.
				if (P.bitLength() > L) {
					continue;
				}

				// both q and p must be probable primes
				if (!Q.isProbablePrime(80) || !P.isProbablePrime(80)) {
					continue;
				}

				notFound = false;
				break;
			}
		}
	}

	private BigInteger generateG() {
		BigInteger g = null;
		// The base has L - 8 bits, so it stays below p. A result of 1 is redrawn because it cannot
		// generate the order-q subgroup.
		byte[] a = new byte[L / 8 - 1];

		do {
			random.nextBytes(a);
			
			g = new BigInteger(1, a);
			G = g.modPow(JJ, P);
		} while(G.compareTo(ONE) == 0);
		
		return G;
	}

	private static int getDefaultN(int L) {
		// L above 1024 gives a 256-bit q, otherwise 160 bits; e.g. 2048 yields 256.
		return L > 1024 ? 256 : 160;
	}
}
