package com.zalvara.jce.interfaces;

import java.math.BigInteger;

/**
 * KCDSA domain parameters: the primes p and q, the generator g and the cofactor j.
 */
public interface KCDSAParams {
	public BigInteger getP();

	public BigInteger getQ();

	public BigInteger getG();

	/**
	 * The cofactor j, with p = 2jq + 1 as in KCDSAParameters.
	 */
	public BigInteger getJ();
}
