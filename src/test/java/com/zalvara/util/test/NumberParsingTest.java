/*
 * Checks the NumberParsing hex readers: an optional 0x or 0X prefix, either letter case, and
 * refusal of a value too large for an int.
 */
package com.zalvara.util.test;

import static org.junit.Assert.*;

import org.junit.Test;

public class NumberParsingTest {
	@Test
	public void hexWithAndWithoutPrefix() {
		assertEquals(31L, NumberParsing.decodeLongFromHex("0x1F"));
		assertEquals(31L, NumberParsing.decodeLongFromHex("1f"));
		assertEquals(255, NumberParsing.decodeIntFromHex("0Xff"));
		assertEquals(10, NumberParsing.decodeIntFromHex("a"));
	}

	@Test(expected = NumberFormatException.class)
	public void intOverflowIsRefused() {
		// 0x80000000 is 2^31, one more than Integer.MAX_VALUE, so decodeIntFromHex must throw
		// instead of giving a negative int.
		NumberParsing.decodeIntFromHex("80000000");
	}
}
