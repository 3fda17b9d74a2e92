/*
 * Derives a key from the parent's PKCS#5 scheme-1 output and pairs it with an IV cut from a
 * constant string, so equal sizes always give the same IV.
 */
package com.zalvara.crypto.generators;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

public class KICAPKCS5S1ParametersGenerator extends PKCS5S1ParametersGenerator {
	public KICAPKCS5S1ParametersGenerator(Digest digest) {
		super(digest);
	}

	public CipherParameters generateDerivedParameters(int keySize, int ivSize) {
		// Sizes arrive in bits. The key is cut from a single derived key, so one longer than the
		// digest is refused; e.g. 256 bits with a 20-byte digest throws.
		keySize = keySize / 8;
		ivSize = ivSize / 8;

		byte[] iv = "0123456789012345".getBytes();

		if (keySize > digest.getDigestSize()) {
			throw new IllegalArgumentException("Can't generate a derived key " + (keySize + ivSize) + " bytes long.");
		}

		byte[] dKey = generateDerivedKey();

		return new ParametersWithIV(new KeyParameter(dKey, 0, keySize), iv, 0, ivSize);
	}
}
