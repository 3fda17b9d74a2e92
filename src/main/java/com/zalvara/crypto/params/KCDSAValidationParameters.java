package com.zalvara.crypto.params;

/**
 * The seed and counter from which KCDSAParametersGenerator derived p and q.
 */
public class KCDSAValidationParameters {
	private byte[] seed;
	private int count;

	/**
	 * Keeps the seed array passed in, without a copy.
	 */
	public KCDSAValidationParameters(byte[] seed, int count) {
		this.seed = seed;
		this.count = count;
	}
}
