package com.zalvara.crypto.generators;

import org.bouncycastle.crypto.generators.BaseKDFBytesGenerator;
import org.bouncycastle.crypto.Digest;

public class KDF1BytesGenerator extends BaseKDFBytesGenerator {
	/**
	 * Construct a KDF1 byte generator.
	 * 
	 * @param digest
	 *            the digest to be used as the source of derived keys.
	 */
	public KDF1BytesGenerator(Digest digest) {
		// The counter starts at 0, as KDF1 requires.
		super(0, digest);
	}
}
