package com.zalvara.jce.provider;

import com.zalvara.crypto.engines.ARIAEngine;

import org.bouncycastle.jce.provider.JCEBlockCipher;

/**
 * Cipher "ARIA": Bouncy Castle's JCE block cipher over ARIAEngine, ECB until a mode is set.
 */
public class ARIACipherSpi extends JCEBlockCipher {
	public ARIACipherSpi() {
		// A new engine per instance; JCEBlockCipher supplies mode and padding.
		super(new ARIAEngine());
	}
}
