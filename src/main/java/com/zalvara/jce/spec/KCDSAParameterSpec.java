package com.zalvara.jce.spec;

import com.zalvara.jce.interfaces.KCDSAParams;
import com.zalvara.jce.interfaces.Zeroizable;

import java.math.BigInteger;
import java.security.spec.AlgorithmParameterSpec;

/**
 * Holds p, q and g, plus j, which stays null unless the four-argument constructor is used.
 */
public class KCDSAParameterSpec implements AlgorithmParameterSpec, KCDSAParams, Zeroizable {
	private BigInteger p = null;
	private BigInteger q = null;
	private BigInteger g = null;
	private BigInteger j = null;

	/**
	 * Public constructor.
	 * @param p
	 * @param q
	 * @param g
	 */
	public KCDSAParameterSpec(
			BigInteger p,
			BigInteger q,
			BigInteger g)
	{
		// No checks are made; any argument, including null, is stored as passed.
		this.p = p;
		this.q = q;
		this.g = g;
	}
	
	/**
	 * Public constructor.
	 * @param p
	 * @param q
	 * @param g
	 * @param j
	 */
	public KCDSAParameterSpec(
			BigInteger p,
			BigInteger q,
			BigInteger g,
			BigInteger j)
	{
		this.p = p;
		this.q = q;
		this.g = g;
		this.j = j;
	}
	
	/**
	 * @return Returns the p.
	 */
	public BigInteger getP() {
		return this.p;
	}
	/**
	 * @return Returns the q.
	 */
	public BigInteger getQ() {
		return this.q;
	}
	/**
	 * @return Returns the g.
	 */
	public BigInteger getG() {
		return this.g;
	}
	/**
	 * @return Returns the j.
	 */
	public BigInteger getJ() {
		return this.j;
	}
	
	/* (non-Javadoc)
	 * @see com.zalvara.jce.interfaces.Zeroizable#zeroize()
	 */
	public void zeroize() {
		// Swaps the references for zero rather than clearing their contents, so the getters then
		// return zero, including j when it was never set.
		p = BigInteger.ZERO;
		q = BigInteger.ZERO;
		g = BigInteger.ZERO;
		j = BigInteger.ZERO;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#finalize()
	 */
	protected void finalize() {
		// Clears the fields when the object is finalized.
		zeroize();
	}
}
