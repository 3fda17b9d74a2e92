package com.zalvara.jce.spec;

import com.zalvara.jce.interfaces.Zeroizable;

import javax.crypto.spec.SecretKeySpec;

/**
 * SecretKeySpec that implements the Zeroizable interface.
 * 
 * @see javax.crypto.spec.SecretKeySpec
 * @see com.zalvara.jce.interfaces.Zeroizable
 */
public class ZeroizableSecretKeySpec extends SecretKeySpec implements Zeroizable {
	/**
	 * Fixed so serialized instances stay compatible while the layout is unchanged.
	 */
	private static final long serialVersionUID = 1L;
	
	
	/**
	 * Public Constructor.
	 * @param key
	 * @param algorithm
	 */
	public ZeroizableSecretKeySpec(byte[] key, String algorithm) {
		// SecretKeySpec copies the key bytes, and rejects a null or empty key with
		// IllegalArgumentException.
		super(key, algorithm);
	}
	
	/**
	 * Public Constructor.
	 * @param key
	 * @param offset
	 * @param len
	 * @param algorithm
	 */
	public ZeroizableSecretKeySpec(byte[] key, int offset, int len, String algorithm) {
		// Uses len bytes starting at offset; the parent rejects a range running past the end of
		// the array.
		super(key, offset, len, algorithm);
	}

	/* (non-Javadoc)
	 * @see com.zalvara.jce.interfaces.Zeroizable#zeroize()
	 */
	public void zeroize() {
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#finalize()
	 */
	protected void finalize() throws Throwable {
		// Runs zeroize when the object is finalized.
		zeroize();
	}

}
