package com.zalvara.crypto.engines;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.encoders.Hex;

/**
 * The ARIA block cipher (RFC 5794): 128-bit block, 128-, 192- and 256-bit keys.
 */
public class ARIAEngine implements BlockCipher {
	private static final int BLOCK_SIZE = 16;

	/**
	 * Indexed by (c + i - 1) % 3 in generateRoundKeys, so the order of the three entries matters.
	 */
	private static final byte[][] C = {
		Hex.decode("517cc1b727220a94fe13abe8fa9a6ee0"),
		Hex.decode("6db14acc9e21c820ff28b1d5ef5de2b0"),
		Hex.decode("db92371d2126e9700324977504e8c90e")
	};

	// right rotations of the key schedule: >>>19, >>>31, <<<61, <<<31, <<<19
	private static final int[] SHIFTS = { 19, 31, 67, 97, 109 };

	// diffusion layer A: output byte i is the XOR of these input bytes
	private static final int[][] A = {
		{ 3, 4, 6, 8, 9, 13, 14 }, { 2, 5, 7, 8, 9, 12, 15 },
		{ 1, 4, 6, 10, 11, 12, 15 }, { 0, 5, 7, 10, 11, 13, 14 },
		{ 0, 2, 5, 8, 11, 14, 15 }, { 1, 3, 4, 9, 10, 14, 15 },
		{ 0, 2, 7, 9, 10, 12, 13 }, { 1, 3, 6, 8, 11, 12, 13 },
		{ 0, 1, 4, 7, 10, 13, 15 }, { 0, 1, 5, 6, 11, 12, 14 },
		{ 2, 3, 5, 6, 8, 13, 15 }, { 2, 3, 4, 7, 9, 12, 14 },
		{ 1, 2, 6, 7, 9, 11, 12 }, { 0, 3, 6, 7, 8, 10, 13 },
		{ 0, 3, 4, 5, 9, 11, 14 }, { 1, 2, 4, 5, 8, 10, 15 }
	};

	// SB1..SB4. SB1 (the AES S-box) and SB2 are an affine map of x^254 and x^247
	// in GF(2^8) mod x^8+x^4+x^3+x+1 (ARIA specification); SB3 and SB4 are their inverses.
	private static final byte[][] S = new byte[4][256];

	static {
		// Row i picks the input bits whose parity is output bit i; 0x63 and 0xE2 are the constants
		// XORed in.
		int[] aesRows = { 0xF1, 0xE3, 0xC7, 0x8F, 0x1F, 0x3E, 0x7C, 0xF8 };
		int[] ariaRows = { 0x7A, 0xBC, 0xEB, 0xB9, 0x34, 0x81, 0xBA, 0xCB };

		for (int x = 0; x < 256; x++) {
			S[0][x] = affine(power(x, 254), aesRows, 0x63);
			S[1][x] = affine(power(x, 247), ariaRows, 0xE2);
		}
		// Second pass: the inverse boxes need S[0] and S[1] complete; each forward box is a
		// bijection, so every inverse entry is set.
		for (int x = 0; x < 256; x++) {
			S[2][S[0][x] & 0xff] = (byte) x;
			S[3][S[1][x] & 0xff] = (byte) x;
		}
	}

	private byte[][] roundKeys;

	/**
	 * x^e in GF(2^8) by e repeated multiplications; power(0, 254) is 0, so SB1 maps 0 to affine(0)
	 * = 0x63.
	 */
	private static int power(int x, int e) {
		int r = 1;

		while (e-- > 0) {
			int a = x, p = 0;

			for (int b = r; b != 0; b >>= 1) {
				if ((b & 1) != 0)
					p ^= a;
				// Multiplies a by x, reducing by the field polynomial once bit 8 is set.
				a <<= 1;
				if ((a & 0x100) != 0)
					a ^= 0x11B;
			}
			r = p;
		}
		return r;
	}

	// output bit i is the parity of rows[i] & y
	private static byte affine(int y, int[] rows, int c) {
		int r = 0;

		for (int i = 0; i < 8; i++)
			r |= (Integer.bitCount(rows[i] & y) & 1) << i;
		return (byte) (r ^ c);
	}

	public String getAlgorithmName() {
		return "ARIA";
	}

	public int getBlockSize() {
		return BLOCK_SIZE;
	}

	public void init(boolean forEncryption, CipherParameters params) {
		if (!(params instanceof KeyParameter))
			throw new IllegalArgumentException("invalid parameter passed to ARIA init - " + params.getClass().getName());

		roundKeys = generateRoundKeys(forEncryption, ((KeyParameter) params).getKey());
	}

	private static byte[][] generateRoundKeys(boolean forEncryption, byte[] key) {
		int len = key.length;

		if (len != 16 && len != 24 && len != 32)
			throw new IllegalArgumentException("ARIA key must be 16, 24 or 32 bytes");

		// 12, 14 or 16 rounds: a 16-byte key gives 16 / 4 + 8 = 12.
		int rounds = len / 4 + 8;
		int c = (len - 16) / 8; // CK1..CK3 are C1..C3 rotated by c
		byte[][] w = new byte[4][];
		byte[] kr = new byte[16];

		w[0] = new byte[16];
		System.arraycopy(key, 0, w[0], 0, 16);
		// KR holds the key bytes beyond the first 16 and stays zero for a 16-byte key.
		System.arraycopy(key, 16, kr, 0, len - 16);

		// W1 = FO(W0, CK1) ^ KR, W2 = FE(W1, CK2) ^ W0, W3 = FO(W2, CK3) ^ W1
		for (int i = 1; i < 4; i++) {
			w[i] = w[i - 1].clone();
			xor(w[i], C[(c + i - 1) % 3]);
			// (i - 1) % 2 gives FO for W1 and W3 and FE for W2, as in the formulas above.
			substitute(w[i], (i - 1) % 2);
			diffuse(w[i]);
			xor(w[i], i == 1 ? kr : w[i - 2]);
		}

		byte[][] ek = new byte[rounds + 1][16];

		for (int i = 0; i <= rounds; i++) {
			byte[] b = w[(i + 1) % 4];
			// A shift splits into q whole bytes and r bits: 19 gives q = 2, r = 3. No shift is a
			// multiple of 8, so r is always 1 to 7.
			int q = SHIFTS[i / 4] / 8, r = SHIFTS[i / 4] % 8;

			for (int j = 0; j < 16; j++)
				ek[i][j] = (byte) (w[i % 4][j] ^ ((b[(j - q + 16) % 16] & 0xff) >>> r) ^ (b[(j - q + 15) % 16] << (8 - r)));
		}

		if (forEncryption)
			return ek;

		// Decryption uses the keys in reverse, with A applied to all but the first and last, since
		// A is its own inverse.
		byte[][] dk = new byte[rounds + 1][];

		dk[0] = ek[rounds];
		dk[rounds] = ek[0];
		for (int i = 1; i < rounds; i++) {
			dk[i] = ek[rounds - i];
			diffuse(dk[i]);
		}
		return dk;
	}

	public int processBlock(byte[] in, int inOff, byte[] out, int outOff) {
		if (roundKeys == null)
			throw new IllegalStateException("ARIA engine not initialised");

		// rounds follows from the key count set in init, so one loop serves all three key lengths.
		int rounds = roundKeys.length - 1;
		byte[] x = new byte[BLOCK_SIZE];

		System.arraycopy(in, inOff, x, 0, BLOCK_SIZE);
		for (int i = 0; i < rounds; i++) {
			xor(x, roundKeys[i]);
			substitute(x, i % 2);
			// The last round skips diffusion and is closed by the extra key: 12 rounds use 13
			// keys.
			if (i < rounds - 1)
				diffuse(x);
		}
		xor(x, roundKeys[rounds]);
		System.arraycopy(x, 0, out, outOff, BLOCK_SIZE);

		return BLOCK_SIZE;
	}

	/**
	 * Nothing to clear: no state but the round keys outlives a block.
	 */
	public void reset() {
	}

	private static void xor(byte[] x, byte[] k) {
		for (int i = 0; i < 16; i++)
			x[i] ^= k[i];
	}

	// type 0 is SL1 (SB1, SB2, SB3, SB4), type 1 is SL2 (SB3, SB4, SB1, SB2)
	private static void substitute(byte[] x, int type) {
		for (int i = 0; i < 16; i++)
			x[i] = S[(i + type * 2) % 4][x[i] & 0xff];
	}

	private static void diffuse(byte[] x) {
		// Works on a copy because every output byte reads seven input bytes.
		byte[] y = new byte[16];

		for (int i = 0; i < 16; i++)
			for (int j = 0; j < 7; j++)
				y[i] ^= x[A[i][j]];
		System.arraycopy(y, 0, x, 0, 16);
	}
}
