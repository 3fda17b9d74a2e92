/*
 * Computes a 20-byte hash by supplying a block compression function to Bouncy Castle's
 * GeneralDigest, which passes input to processWord four bytes at a time and, in finish, calls
 * processLength and then processBlock. Words collect in X until sixteen are present. processBlock
 * then mixes them into the five chaining values H1 to H5. doFinal writes those values out and
 * resets the instance. A static processBlock runs the same compression on arrays the caller
 * supplies.
 */
package com.zalvara.crypto.digests;

import org.bouncycastle.crypto.digests.GeneralDigest;

public class HAS160Digest extends GeneralDigest {
	private static final int DIGEST_LENGTH = 20;
	/**
	 * Chaining values: reset seeds them, each block adds into them, and doFinal emits them in
	 * order H1 to H5.
	 */
	private int H1, H2, H3, H4, H5;
	/**
	 * Slots 0 to 15 hold the current block's words and slots 16 to 19 hold the derived XOR words;
	 * processBlock clears every slot afterwards.
	 */
	private int[] X = new int[80];
	/**
	 * Number of words already placed in X for the current block; it stays between 0 and 15 between
	 * calls.
	 */
	private int xOff;

	public HAS160Digest() {
		reset();
	}

	/**
	 * Copies the buffered words and the chaining state, so the copy can keep hashing independently
	 * of t; clone relies on this.
	 */
	public HAS160Digest(HAS160Digest t) {
		super(t);

		H1 = t.H1;
		H2 = t.H2;
		H3 = t.H3;
		H4 = t.H4;
		H5 = t.H5;

		System.arraycopy(t.X, 0, X, 0, t.X.length);
		xOff = t.xOff;
	}

	public String getAlgorithmName() {
		return "HAS160";
	}

	public int getDigestSize() {
		return DIGEST_LENGTH;
	}

	/**
	 * Reads four bytes little-endian, e.g. bytes 01 02 03 04 give 0x04030201; each mask strips the
	 * sign extension of its byte.
	 */
	private final int bytesToInt(byte[] in, int inOff) {
		return ((in[inOff + 0] << 0) & 0x000000ff)
				| ((in[inOff + 1] << 8) & 0x0000ff00)
				| ((in[inOff + 2] << 16) & 0x00ff0000)
				| ((in[inOff + 3] << 24) & 0xff000000);
	}

	/**
	 * Writes val least significant byte first, the inverse of bytesToInt.
	 */
	private final void intToBytes(byte[] out, int outOff, int val) {
		out[outOff + 0] = (byte) (val >>> 0 & 0x000000ff);
		out[outOff + 1] = (byte) (val >>> 8 & 0x000000ff);
		out[outOff + 2] = (byte) (val >>> 16 & 0x000000ff);
		out[outOff + 3] = (byte) (val >>> 24 & 0x000000ff);
	}

	protected void processWord(byte[] in, int inOff) {
		X[xOff] = bytesToInt(in, inOff);

		// Sixteen words make a full 64-byte block, which is compressed at once.
		if (++xOff == 16)
			processBlock();
	}

	protected void processLength(long bitLength) {
		// The length needs slots 14 and 15; if xOff is 15, the current block is compressed first
		// and the length goes into the fresh zeroed block.
		if (xOff > 14)
			processBlock();

		X[14] = (int) (bitLength & 0xffffffff);
		X[15] = (int) ((bitLength >>> 32) & 0xffffffff);
	}

	public int doFinal(byte[] out, int outOff) {
		// finish pads the input and ends with processLength and processBlock, so H1 to H5 are
		// final after this call.
		finish();

		intToBytes(out, outOff, H1);
		intToBytes(out, outOff + 4, H2);
		intToBytes(out, outOff + 8, H3);
		intToBytes(out, outOff + 12, H4);
		intToBytes(out, outOff + 16, H5);

		reset();

		return DIGEST_LENGTH;
	}

	public void reset() {
		super.reset();

		H1 = 0x67452301;
		H2 = 0xEFCDAB89;
		H3 = 0x98BADCFE;
		H4 = 0x10325476;
		H5 = 0xC3D2E1F0;

		xOff = 0;

		for (int i = 0; i != X.length; i++)
			X[i] = 0;
	}

	public Object clone() {
		return new HAS160Digest(this);
	}

	/**
	 * Left-rotation amounts for A, indexed by step within each 20-step round; each tor entry is 32
	 * minus the matching rot entry (5 with 27), so together they form a 32-bit rotation.
	 */
	private static final int[] rot = { 5, 11, 7, 15, 6, 13, 8, 14, 7, 12, 9, 11, 8, 15, 6, 12, 9, 14, 5, 13 };
	private static final int[] tor = { 27, 21, 25, 17, 26, 19, 24, 18, 25, 20, 23, 21, 24, 17, 26, 20, 23, 18, 27, 19 };
	/**
	 * For each of the 80 steps, the X slot to add: 0 to 15 are block words, 16 to 19 are the
	 * derived words recomputed before each round.
	 */
	private static int[] ndx = { 18, 0, 1, 2, 3, 19, 4, 5, 6, 7, 16, 8, 9, 10, 11, 17, 12, 13, 14, 15, 18, 3, 6, 9, 12,
			19, 15, 2, 5, 8, 16, 11, 14, 1, 4, 17, 7, 10, 13, 0, 18, 12, 5, 14, 7, 19, 0, 9, 2, 11, 16, 4, 13, 6, 15, 17,
			8, 1, 10, 3, 18, 7, 2, 13, 8, 19, 3, 14, 9, 4, 16, 15, 10, 5, 0, 17, 11, 6, 1, 12 };

	protected void processBlock() {
		int A, B, C, D, E, T;

		A = H1;
		B = H2;
		C = H3;
		D = H4;
		E = H5;

		// Each derived word is the XOR of four block words; every round below replaces them with
		// its own set before its loop.
		X[16] = X[0] ^ X[1] ^ X[2] ^ X[3];
		X[17] = X[4] ^ X[5] ^ X[6] ^ X[7];
		X[18] = X[8] ^ X[9] ^ X[10] ^ X[11];
		X[19] = X[12] ^ X[13] ^ X[14] ^ X[15];

		for (int r = 0; r < 20; ++r) {
			// Each step adds A rotated left, a round function of B, C and D, E and the scheduled
			// word; B moves to C rotated by 10, 17, 25 or 30 depending on the round.
			T = ((A << rot[r]) | (A >>> tor[r]))
					+ ((B & C) | ((~B) & D)) + E + X[ndx[r]];
			E = D;
			D = C;
			C = (B << 10) | (B >>> 22);
			B = A;
			A = T;
		}

		X[16] = X[3] ^ X[6] ^ X[9] ^ X[12];
		X[17] = X[2] ^ X[5] ^ X[8] ^ X[15];
		X[18] = X[1] ^ X[4] ^ X[11] ^ X[14];
		X[19] = X[0] ^ X[7] ^ X[10] ^ X[13];

		for (int r = 20; r < 40; ++r) {
			T = ((A << rot[r - 20]) | (A >>> tor[r - 20]))
					+ (B ^ C ^ D) + E + X[ndx[r]] + 0x5A827999;
			E = D;
			D = C;
			C = (B << 17) | (B >>> 15);
			B = A;
			A = T;
		}

		X[16] = X[5] ^ X[7] ^ X[12] ^ X[14];
		X[17] = X[0] ^ X[2] ^ X[9] ^ X[11];
		X[18] = X[4] ^ X[6] ^ X[13] ^ X[15];
		X[19] = X[1] ^ X[3] ^ X[8] ^ X[10];

		for (int r = 40; r < 60; ++r) {
			T = ((A << rot[r - 40]) | (A >>> tor[r - 40]))
					+ (C ^ (B | (~D))) + E + X[ndx[r]] + 0x6ED9EBA1;
			E = D;
			D = C;
			C = (B << 25) | (B >>> 7);
			B = A;
			A = T;
		}

		X[16] = X[2] ^ X[7] ^ X[8] ^ X[13];
		X[17] = X[3] ^ X[4] ^ X[9] ^ X[14];
		X[18] = X[0] ^ X[5] ^ X[10] ^ X[15];
		X[19] = X[1] ^ X[6] ^ X[11] ^ X[12];

		for (int r = 60; r < 80; ++r) {
			T = ((A << rot[r - 60]) | (A >>> tor[r - 60]))
					+ (B ^ C ^ D) + E + X[ndx[r]] + 0x8F1BBCDC;
			E = D;
			D = C;
			C = (B << 30) | (B >>> 2);
			B = A;
			A = T;
		}

		// Feed-forward: the block's result is added to the chaining values, wrapping modulo 2^32.
		H1 += A;
		H2 += B;
		H3 += C;
		H4 += D;
		H5 += E;

		xOff = 0;

		for (int i = 0; i < X.length; i++)
			X[i] = 0;
	}

	/**
	 * Updates H (five words) in place; X needs at least 20 slots, X[16] to X[19] are overwritten
	 * before being read, and all of X is zeroed on return.
	 */
	public static void processBlock(int[] H, int[] X) {
		int A, B, C, D, E, T;

		A = H[0];
		B = H[1];
		C = H[2];
		D = H[3];
		E = H[4];

		X[16] = X[0] ^ X[1] ^ X[2] ^ X[3];
		X[17] = X[4] ^ X[5] ^ X[6] ^ X[7];
		X[18] = X[8] ^ X[9] ^ X[10] ^ X[11];
		X[19] = X[12] ^ X[13] ^ X[14] ^ X[15];

		for (int r = 0; r < 20; ++r) {
			T = ((A << rot[r]) | (A >>> tor[r]))
					+ ((B & C) | ((~B) & D)) + E + X[ndx[r]];
			E = D;
			D = C;
			C = (B << 10) | (B >>> 22);
			B = A;
			A = T;
		}

		X[16] = X[3] ^ X[6] ^ X[9] ^ X[12];
		X[17] = X[2] ^ X[5] ^ X[8] ^ X[15];
		X[18] = X[1] ^ X[4] ^ X[11] ^ X[14];
		X[19] = X[0] ^ X[7] ^ X[10] ^ X[13];

		for (int r = 20; r < 40; ++r) {
			T = ((A << rot[r - 20]) | (A >>> tor[r - 20]))
					+ (B ^ C ^ D) + E + X[ndx[r]] + 0x5A827999;
			E = D;
			D = C;
			C = (B << 17) | (B >>> 15);
			B = A;
			A = T;
		}

		X[16] = X[5] ^ X[7] ^ X[12] ^ X[14];
		X[17] = X[0] ^ X[2] ^ X[9] ^ X[11];
		X[18] = X[4] ^ X[6] ^ X[13] ^ X[15];
		X[19] = X[1] ^ X[3] ^ X[8] ^ X[10];

		for (int r = 40; r < 60; ++r) {
			T = ((A << rot[r - 40]) | (A >>> tor[r - 40]))
					+ (C ^ (B | (~D))) + E + X[ndx[r]] + 0x6ED9EBA1;
			E = D;
			D = C;
			C = (B << 25) | (B >>> 7);
			B = A;
			A = T;
		}

		X[16] = X[2] ^ X[7] ^ X[8] ^ X[13];
		X[17] = X[3] ^ X[4] ^ X[9] ^ X[14];
		X[18] = X[0] ^ X[5] ^ X[10] ^ X[15];
		X[19] = X[1] ^ X[6] ^ X[11] ^ X[12];

		for (int r = 60; r < 80; ++r) {
			T = ((A << rot[r - 60]) | (A >>> tor[r - 60]))
					+ (B ^ C ^ D) + E + X[ndx[r]] + 0x8F1BBCDC;
			E = D;
			D = C;
			C = (B << 30) | (B >>> 2);
			B = A;
			A = T;
		}

		H[0] += A;
		H[1] += B;
		H[2] += C;
		H[3] += D;
		H[4] += E;

		for (int i = 0; i < X.length; i++)
			X[i] = 0;
	}
}
