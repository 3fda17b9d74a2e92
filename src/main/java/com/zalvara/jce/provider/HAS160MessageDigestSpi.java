/*
 * Exposes HAS-160 through the JCE MessageDigest API, registered by XCCProvider under the name
 * HAS160.
 */
package com.zalvara.jce.provider;

import com.zalvara.crypto.digests.HAS160Digest;

import org.bouncycastle.jce.provider.JDKMessageDigest;

/**
 * MessageDigest "HAS160" over HAS160Digest.
 */
public class HAS160MessageDigestSpi extends JDKMessageDigest {
	public HAS160MessageDigestSpi() {
		super(new HAS160Digest());
	}
}
