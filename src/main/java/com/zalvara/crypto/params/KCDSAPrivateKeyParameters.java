package com.zalvara.crypto.params;

import java.math.BigInteger;

/**
 * A KCDSA private key x, with its public value y, which signing hashes.
 */
public class KCDSAPrivateKeyParameters extends KCDSAKeyParameters {
	private BigInteger x;

	/**
	 * y must belong to x, since signing hashes y and verifiers use it.
	 */
	public KCDSAPrivateKeyParameters(BigInteger x, BigInteger y, KCDSAParameters params) {
		super(true, y, params);
		this.x = x;
	}

	public BigInteger getX() {
		return x;
	}
}
