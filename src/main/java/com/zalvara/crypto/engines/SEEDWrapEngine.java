/*
 * RFC 3394 key wrapping with the SEED block cipher underneath it.
 */
package com.zalvara.crypto.engines;

import org.bouncycastle.crypto.engines.RFC3394WrapEngine;
import org.bouncycastle.crypto.engines.SEEDEngine;

public class SEEDWrapEngine extends RFC3394WrapEngine {
	public SEEDWrapEngine() {
		super(new SEEDEngine());
	}
}
