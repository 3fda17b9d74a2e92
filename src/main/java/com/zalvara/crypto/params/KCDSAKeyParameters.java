package com.zalvara.crypto.params;

import org.bouncycastle.crypto.params.AsymmetricKeyParameter;

import java.math.BigInteger;

/**
 * Common base of the KCDSA keys: the public value y, which both sides need, and the domain
 * parameters.
 */
public class KCDSAKeyParameters extends AsymmetricKeyParameter {
	private BigInteger y;
	private KCDSAParameters params;

	/**
	 * Private keys carry y as well, because KCDSASigner hashes y into z before any message.
	 */
	public KCDSAKeyParameters(boolean isPrivate, BigInteger y, KCDSAParameters params) {
		super(isPrivate);
		this.y = y;
		this.params = params;
	}

	public BigInteger getY() {
		return y;
	}

	public KCDSAParameters getParameters() {
		return params;
	}
}
