/*
 * Checks that zeroizing a KCDSA public key spec sets Y to zero. It also checks that p, q, g and j
 * of the parameter spec object passed in are zeroed, so the test expects the spec to hold that
 * same object.
 */
package com.zalvara.jce.spec;

import static org.junit.Assert.*;

import java.math.BigInteger;

import org.junit.Test;

public class KCDSAPublicKeySpecTest {
	@Test
	public void zeroizeClearsYAndSharedParameters() {
		// Small values are enough here, because only the zeroing is checked.
		KCDSAParameterSpec params = new KCDSAParameterSpec(BigInteger.valueOf(23), BigInteger.valueOf(11), BigInteger.valueOf(4));
		KCDSAPublicKeySpec spec = new KCDSAPublicKeySpec(BigInteger.valueOf(9), params);
		spec.zeroize();
		assertEquals(BigInteger.ZERO, spec.getY());
		assertEquals(BigInteger.ZERO, params.getP());
		assertEquals(BigInteger.ZERO, params.getQ());
		assertEquals(BigInteger.ZERO, params.getG());
		assertEquals(BigInteger.ZERO, params.getJ());
	}
}
