/*
 * Key wrapping by the RFC 3394 scheme, with Camellia as the underlying block cipher.
 */
package com.zalvara.crypto.engines;

import org.bouncycastle.crypto.engines.CamelliaEngine;
import org.bouncycastle.crypto.engines.RFC3394WrapEngine;

public class CamelliaWrapEngine extends RFC3394WrapEngine {
	public CamelliaWrapEngine() {
		super(new CamelliaEngine());
	}
}
