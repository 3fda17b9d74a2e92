/*
 * Checks that a cloned HAS160Digest carries on from the absorbed state: after "a" is fed, the
 * original and the copy each take "bc" and must give the same digest of "abc".
 */
package com.zalvara.crypto.digests;

import static org.junit.Assert.*;

import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

public class HAS160DigestTest {
	@Test
	public void cloneGoesOnFromTheAbsorbedData() {
		byte[] abc = "abc".getBytes();
		HAS160Digest digest = new HAS160Digest();
		digest.update(abc, 0, 1);
		HAS160Digest copy = (HAS160Digest) digest.clone();
		byte[] out = new byte[20];
		for (HAS160Digest d : new HAS160Digest[] { digest, copy }) {
			d.update(abc, 1, 2);
			d.doFinal(out, 0);
			assertEquals("975e810488cf2a3d49838478124afce4b1c78804", new String(Hex.encode(out)));
		}
	}
}
