/*
 * Checks two byte generators against expected values built by hand from SHA-1 hashes: KDF1 and
 * KDF2 output for a short secret and IV, and the KICA PKCS#5 scheme-1 generator's key, IV and
 * refusal of a too-long key. Each sha1 helper hashes the concatenated hex of the inputs, which
 * gives the value the generator should produce.
 */
package com.zalvara.crypto.generators;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.params.KDFParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

public class DerivationTest {
	private static byte[] sha1(String hex) {
		return sha1(Hex.decode(hex));
	}

	private static byte[] sha1(byte[] in) {
		SHA1Digest d = new SHA1Digest();
		byte[] out = new byte[20];
		d.update(in, 0, in.length);
		d.doFinal(out, 0);
		return out;
	}

	@Test
	public void kdf1AndKdf2CountFromZeroAndOne() {
		byte[] z = Hex.decode("0102030405"), iv = Hex.decode("a1a2");
		byte[] out = new byte[20];
		KDF2BytesGenerator kdf2 = new KDF2BytesGenerator(new SHA1Digest());
		kdf2.init(new KDFParameters(z, iv));
		kdf2.generateBytes(out, 0, 20);
		// KDF2 hashes Z, then a 4-byte big-endian counter starting at 1, then the IV. Twenty bytes
		// fill one SHA-1 digest, so only counter 1 is involved.
		assertArrayEquals(sha1("0102030405" + "00000001" + "a1a2"), out);
		KDF1BytesGenerator kdf1 = new KDF1BytesGenerator(new SHA1Digest());
		kdf1.init(new KDFParameters(z, iv));
		kdf1.generateBytes(out, 0, 20);
		// The input is the same, but KDF1's counter starts at 0. The second call overwrites out in
		// full, so nothing is left over from the KDF2 result.
		assertArrayEquals(sha1("0102030405" + "00000000" + "a1a2"), out);
	}

	@Test
	public void kicaGivesFixedIvAndRefusesLongKey() {
		KICAPKCS5S1ParametersGenerator gen = new KICAPKCS5S1ParametersGenerator(new SHA1Digest());
		gen.init("pw".getBytes(), Hex.decode("0011223344556677"), 3);
		ParametersWithIV p = (ParametersWithIV) gen.generateDerivedParameters(128, 128);
		// The IV is a fixed ASCII string and is not derived from the password or salt.
		assertArrayEquals("0123456789012345".getBytes(), p.getIV());
		// PBKDF1: SHA1(password || salt), digested twice more
		byte[] dk = sha1(sha1(sha1("7077" + "0011223344556677")));
		// "7077" is the hex of "pw". With 3 iterations the key is the first 16 bytes of the third
		// digest.
		assertArrayEquals(Arrays.copyOf(dk, 16), ((KeyParameter) p.getParameters()).getKey());
		// A 168-bit key asks for more than the 20 bytes one SHA-1 digest gives, and the generator
		// is expected to throw IllegalArgumentException.
		try {
			gen.generateDerivedParameters(168, 128);
			fail();
		} catch (IllegalArgumentException e) {
		}
	}
}
