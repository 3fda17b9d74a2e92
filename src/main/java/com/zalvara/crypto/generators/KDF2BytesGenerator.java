package com.zalvara.crypto.generators;

import org.bouncycastle.crypto.generators.BaseKDFBytesGenerator;
import org.bouncycastle.crypto.Digest;

public class KDF2BytesGenerator extends BaseKDFBytesGenerator {
	/**
	 * Construct a KDF2 byte generator.
	 * 
	 * @param digest
	 *            the digest to be used as the source of derived keys.
	 */
	public KDF2BytesGenerator(Digest digest) {
		// The counter starts at 1, as KDF2 requires.
		super(1, digest);
	}
}
