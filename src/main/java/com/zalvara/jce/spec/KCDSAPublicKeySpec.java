package com.zalvara.jce.spec;

import com.zalvara.jce.interfaces.Zeroizable;

import java.math.BigInteger;

public class KCDSAPublicKeySpec extends KCDSAKeySpec implements Zeroizable {
	private BigInteger y;
	
	/**
	 * Public constructor.
	 * @param y
	 * @param spec
	 */
	public KCDSAPublicKeySpec(
			BigInteger y,
			KCDSAParameterSpec spec)
	{
		super(spec);
		this.y = y;
	}
	
	/**
	 * @return Returns the y.
	 */
	public BigInteger getY() {
		return this.y;
	}
	
	/**
	 * Also zeroizes the shared parameter spec; with a null spec this throws NullPointerException.
	 */
	public void zeroize() {
		y = BigInteger.ZERO;
		this.getParams().zeroize();
	}
}
