package com.zalvara.crypto.params;

import java.math.BigInteger;

/**
 * A KCDSA public key, y = g^(x^-1) mod p.
 */
public class KCDSAPublicKeyParameters extends KCDSAKeyParameters {
	/**
	 * Holds only y; verifying needs no x.
	 */
	public KCDSAPublicKeyParameters(BigInteger y, KCDSAParameters params) {
		super(false, y, params);
	}
}
