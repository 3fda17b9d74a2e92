package com.zalvara.jce.interfaces;

/**
 * An object whose secret values can be cleared.
 */
public interface Zeroizable {
	/**
	 * Clears the secret values the implementing object holds.
	 */
	public void zeroize();
}
