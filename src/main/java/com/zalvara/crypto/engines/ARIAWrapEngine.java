/*
 * RFC 3394 key wrapping built on the ARIA block cipher.
 */
package com.zalvara.crypto.engines;

import org.bouncycastle.crypto.engines.RFC3394WrapEngine;

public class ARIAWrapEngine extends RFC3394WrapEngine {
	public ARIAWrapEngine() {
		super(new ARIAEngine());
	}
}
