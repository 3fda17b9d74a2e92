/*
 * Key wrapping by the RFC 3394 scheme, with AES as the block cipher.
 */
package com.zalvara.crypto.engines;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.engines.RFC3394WrapEngine;

public class AESWrapEngine extends RFC3394WrapEngine {
	public AESWrapEngine() {
		super(new AESEngine());
	}
}
