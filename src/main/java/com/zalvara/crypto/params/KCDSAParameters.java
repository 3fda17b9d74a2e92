package com.zalvara.crypto.params;

import org.bouncycastle.crypto.CipherParameters;

import java.math.BigInteger;

/**
 * KCDSA domain parameters: p = 2jq + 1, q, the generator g and the cofactor j (which may be null).
 */
public class KCDSAParameters implements CipherParameters {
	private BigInteger p;
	private BigInteger g;
	private BigInteger q;
	private BigInteger j;
	private KCDSAValidationParameters validation;

	/**
	 * The values are taken as given; validation may be null, as KCDSAKeyFactorySpi passes, and has
	 * no getter.
	 */
	public KCDSAParameters(BigInteger p, BigInteger g, BigInteger q, BigInteger j,
			KCDSAValidationParameters validation) {
		this.p = p;
		this.g = g;
		this.q = q;
		this.j = j;
		this.validation = validation;
	}

	public BigInteger getP() {
		return p;
	}

	public BigInteger getQ() {
		return q;
	}

	public BigInteger getG() {
		return g;
	}

	public BigInteger getJ() {
		return j;
	}
}
