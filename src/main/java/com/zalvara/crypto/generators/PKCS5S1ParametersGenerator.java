package com.zalvara.crypto.generators;

import org.bouncycastle.crypto.Digest;

/**
 * PKCS #5 v1.5 (PBKDF1) generator whose digest and derived key are open to subclasses.
 */
public class PKCS5S1ParametersGenerator extends org.bouncycastle.crypto.generators.PKCS5S1ParametersGenerator {
	protected Digest digest;

	public PKCS5S1ParametersGenerator(Digest digest) {
		super(digest);
		this.digest = digest;
	}

	/**
	 * The digest of password then salt, digested again iterationCount-1 times.
	 */
	protected byte[] generateDerivedKey() {
		// Always returns the full digest, 20 bytes for SHA-1; iterationCount 0 and 1 both give a
		// single hash.
		byte[] digestBytes = new byte[digest.getDigestSize()];

		digest.update(password, 0, password.length);
		digest.update(salt, 0, salt.length);
		digest.doFinal(digestBytes, 0);

		for (int i = 1; i < iterationCount; i++) {
			digest.update(digestBytes, 0, digestBytes.length);
			digest.doFinal(digestBytes, 0);
		}

		return digestBytes;
	}
}
