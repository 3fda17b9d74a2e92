/*
 * Checks ARIAEngine against RFC 5794's single-block vectors for 128-, 192- and 256-bit keys,
 * encrypting the shared plaintext to each expected ciphertext and decrypting it back, and checks
 * that a bad key length is refused.
 */
package com.zalvara.crypto.engines;

import static org.junit.Assert.assertEquals;

import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

public class ARIAEngineTest {
	private static final String[][] VECTORS = {
		{ "000102030405060708090a0b0c0d0e0f", "d718fbd6ab644c739da95f3be6451778" },
		{ "000102030405060708090a0b0c0d0e0f1011121314151617", "26449c1805dbe7aa25a468ce263a9e79" },
		{ "000102030405060708090a0b0c0d0e0f101112131415161718191a1b1c1d1e1f", "f92bd7c79fb72e2f2b8f80c1972d24fc" }
	};

	@Test
	public void rfc5794Vectors() {
		String plain = "00112233445566778899aabbccddeeff";

		for (int i = 0; i < VECTORS.length; i++) {
			assertEquals(VECTORS[i][1], run(true, VECTORS[i][0], plain));
			// Decryption uses the inverted key schedule, so this checks that schedule as well.
			assertEquals(plain, run(false, VECTORS[i][0], VECTORS[i][1]));
		}
	}

	@Test(expected = IllegalArgumentException.class)
	public void wrongKeyLength() {
		// 20 bytes is none of 16, 24 or 32, so generateRoundKeys throws.
		new ARIAEngine().init(true, new KeyParameter(new byte[20]));
	}

	private static String run(boolean encrypt, String key, String in) {
		ARIAEngine engine = new ARIAEngine();
		byte[] out = new byte[16];

		engine.init(encrypt, new KeyParameter(Hex.decode(key)));
		engine.processBlock(Hex.decode(in), 0, out, 0);
		return new String(Hex.encode(out));
	}
}
