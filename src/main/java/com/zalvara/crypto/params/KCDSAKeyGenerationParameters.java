package com.zalvara.crypto.params;

import org.bouncycastle.crypto.KeyGenerationParameters;

import java.security.SecureRandom;

/**
 * Input of KCDSAKeyPairGenerator: the domain parameters and a source of randomness.
 */
public class KCDSAKeyGenerationParameters extends KeyGenerationParameters {
	private KCDSAParameters params;

	public KCDSAKeyGenerationParameters(SecureRandom random, KCDSAParameters params) {
		// Strength is the bit length of p; params must be non-null since p is read here.
		super(random, params.getP().bitLength());
		this.params = params;
	}

	public KCDSAParameters getParameters() {
		return params;
	}
}
