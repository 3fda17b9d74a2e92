package com.zalvara.crypto.engines;

public class ARIAWrapEngine extends RFC3394WrapEngine {
	public ARIAWrapEngine() {
		super(new ARIAEngine());
	}
}
