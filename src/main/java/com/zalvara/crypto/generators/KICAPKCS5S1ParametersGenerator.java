package com.zalvara.crypto.generators;

import com.zalvara.crypto.CipherParameters;
import com.zalvara.crypto.Digest;
import com.zalvara.crypto.params.KeyParameter;
import com.zalvara.crypto.params.ParametersWithIV;

public class KICAPKCS5S1ParametersGenerator extends PKCS5S1ParametersGenerator {
	public KICAPKCS5S1ParametersGenerator(Digest digest) {
		super(digest);
	}

	public CipherParameters generateDerivedParameters(int keySize, int ivSize) {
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
