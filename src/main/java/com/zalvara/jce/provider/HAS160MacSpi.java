/*
 * Exposes HMAC over HAS-160 through the JCE Mac API, registered by XCCProvider as HMAC-HAS160.
 */
package com.zalvara.jce.provider;

import com.zalvara.crypto.digests.HAS160Digest;

import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.jce.provider.JCEMac;

/**
 * Mac "HMAC-HAS160": HMAC over HAS160Digest.
 */
public class HAS160MacSpi extends JCEMac {
	public HAS160MacSpi() {
		super(new HMac(new HAS160Digest()));
	}
}
