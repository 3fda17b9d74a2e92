/*
 * Checks the key-wrap engines in three ways: AES wrapping against a fixed vector, an ARIA
 * wrap-then-unwrap round trip, and ARIA unwrapping under a different key-encryption key. The wrap
 * and unwrap helpers each build a fresh ARIA engine, set it up for one direction, and always work
 * on the same 16-byte KEY.
 */
package com.zalvara.crypto.engines;

import static org.junit.Assert.assertArrayEquals;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.Wrapper;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Hex;
import org.junit.Test;

public class WrapEngineTest {
	private static final byte[] KEY = Hex.decode("00112233445566778899aabbccddeeff");

	@Test
	public void rfc3394Vector() {
		Wrapper wrapper = new AESWrapEngine();

		wrapper.init(true, new KeyParameter(Hex.decode("000102030405060708090a0b0c0d0e0f")));
		// The 24-byte result is the 16-byte key plus one 8-byte integrity block.
		assertArrayEquals(Hex.decode("1fa68b0a8112b447aef34bd8fb5a7b829d3e862371d2cfe5"), wrapper.wrap(KEY, 0, KEY.length));
	}

	@Test
	public void ariaRoundTrip() throws Exception {
		// Wrapping and unwrapping use equal 16-byte keks, so unwrapping must give back KEY
		// exactly.
		assertArrayEquals(KEY, unwrap(wrap(new byte[16]), new byte[16]));
	}

	@Test(expected = InvalidCipherTextException.class)
	public void unwrapWithOtherKek() throws Exception {
		// The unwrap kek is 24 bytes and differs from the 16-byte kek used to wrap, so the
		// integrity check must fail with InvalidCipherTextException.
		unwrap(wrap(new byte[16]), new byte[24]);
	}

	private static byte[] wrap(byte[] kek) {
		Wrapper wrapper = new ARIAWrapEngine();

		wrapper.init(true, new KeyParameter(kek));
		return wrapper.wrap(KEY, 0, KEY.length);
	}

	private static byte[] unwrap(byte[] wrapped, byte[] kek) throws InvalidCipherTextException {
		Wrapper wrapper = new ARIAWrapEngine();

		wrapper.init(false, new KeyParameter(kek));
		return wrapper.unwrap(wrapped, 0, wrapped.length);
	}
}
