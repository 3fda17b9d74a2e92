/*
 * Derives a cipher key and IV from the parent's PKCS#5 scheme-1 output. The key is the first
 * keySize/8 bytes of the derived key, and the IV comes from a digest of the bytes after it.
 */
package com.zalvara.crypto.generators;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

public class KFTCPKCS5S1ParametersGenerator extends PKCS5S1ParametersGenerator {
	public KFTCPKCS5S1ParametersGenerator(Digest digest) {
		super(digest);
	}

	public CipherParameters generateDerivedParameters(int keySize, int ivSize) {
		// Sizes arrive in bits. With a 20-byte digest and a 128-bit key, cutSize is 4, so
		// derived-key bytes 16 to 19 are hashed and the first ivSize/8 bytes of that hash become
		// the IV.
		int cutSize = digest.getDigestSize() - keySize / 8;
		ivSize /= 8;
		byte[] cut = new byte[cutSize];
		byte[] dKey = generateDerivedKey();

		System.arraycopy(dKey, keySize / 8, cut, 0, cutSize);

		byte digestBytes[] = new byte[digest.getDigestSize()];

		digest.update(cut, 0, cut.length);
		digest.doFinal(digestBytes, 0);

		return new ParametersWithIV(new KeyParameter(dKey, 0, keySize / 8), digestBytes, 0, ivSize);
	}
}
