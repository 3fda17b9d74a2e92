/*
 * Base key spec that holds KCDSA domain parameters; KCDSAPublicKeySpec adds y and zeroizes these
 * same parameters through getParams.
 */
package com.zalvara.jce.spec;

import java.security.spec.KeySpec;

public class KCDSAKeySpec implements KeySpec {
	private KCDSAParameterSpec spec;

	public KCDSAKeySpec(KCDSAParameterSpec spec) {
		super();
		this.spec = spec;
	}

	public KCDSAParameterSpec getParams()
	{
		return this.spec;
	}
}
