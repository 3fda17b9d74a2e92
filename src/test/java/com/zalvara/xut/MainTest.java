/*
 * Drives the test-vector tool Main end to end. Each test writes .req files under a temporary
 * folder, runs Main on a file or a folder, then reads the .rsp file beside it and looks for known
 * results. run captures everything Main writes to System.err and restores the old stream even if
 * Main throws, so an empty result means no error was reported. The cases cover block-cipher KAT,
 * MMT and MCT runs, the mode parser, hash and HMAC vectors, RSA-OAEP with a generated key, and
 * Main's messages for unknown, missing and absent input.
 */
package com.zalvara.xut;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.MGF1ParameterSpec;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

import org.bouncycastle.util.encoders.Hex;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File req(File dir, String name, String text) throws Exception {
		File f = new File(dir, name);
		Files.write(f.toPath(), text.getBytes());
		return f;
	}

	private static String rsp(File req) throws Exception {
		// The $ anchor replaces only the final .req. For example, freq.req_in/AES128(ECB)KAT.req
		// becomes freq.req_in/AES128(ECB)KAT.rsp.
		return new String(Files.readAllBytes(new File(req.getPath().replaceAll("\\.req$", ".rsp")).toPath()));
	}

	private static String run(File f) {
		PrintStream err = System.err;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The stream flushes automatically, so output is in the buffer by the time it is read.
		System.setErr(new PrintStream(out, true));
		try {
			Main.main(new String[] { f.getPath() });
		} finally {
			System.setErr(err);
		}
		return out.toString();
	}

	private static int count(String text, String what) {
		// The -1 limit keeps trailing empty pieces, so a match at the very end still counts. For
		// example, "a,b," split on "," gives three pieces, which means two matches.
		return text.split(what, -1).length - 1;
	}

	@Test
	public void folderRunsEveryKat() throws Exception {
		// the ".req" inside the folder name must stay as it is
		File dir = tmp.newFolder("freq.req_in");
		// The file name alone gives the cipher, key size, mode and test kind, and the body holds
		// only KEY and PT.
		File aes = req(dir, "AES128(ECB)KAT.req", "KEY = 000102030405060708090a0b0c0d0e0f\nPT = 00112233445566778899aabbccddeeff\n");
		File aria = req(dir, "ARIA256(ECB)KAT.req",
				"KEY = 000102030405060708090a0b0c0d0e0f101112131415161718191a1b1c1d1e1f\nPT = 00112233445566778899aabbccddeeff\n");
		// Given the folder, Main must process both files and print nothing to System.err.
		assertEquals("", run(dir));
		assertTrue(rsp(aes).contains("CT = 69c4e0d86a7b0430d8cdb78070b4c55a"));
		assertTrue(rsp(aria).contains("CT = f92bd7c79fb72e2f2b8f80c1972d24fc"));
	}

	@Test
	public void mmtOverCbc() throws Exception {
		File f = req(tmp.getRoot(), "AES128(CBC)MMT.req", "KEY = 2b7e151628aed2a6abf7158809cf4f3c\nIV = 000102030405060708090a0b0c0d0e0f\n"
				+ "PT = 6bc1bee22e409f96e93d7e117393172aae2d8a571e03ac9c9eb76fac45af8e51\n");
		run(f);
		// This is two plaintext blocks under CBC. The second CT block depends on the first, so
		// both must match.
		assertTrue(rsp(f).contains("CT = 7649abac8119b246cee98e9b12e9197d5086cb9b507219ee95db113a917678b2"));
	}

	@Test
	public void mctWithLongKeysWritesHundredRecords() throws Exception {
		File cbc = req(tmp.getRoot(), "AES192(CBC)MCT.req", "KEY = 000102030405060708090a0b0c0d0e0f1011121314151617\n"
				+ "IV = 000102030405060708090a0b0c0d0e0f\nPT = 00112233445566778899aabbccddeeff\n");
		File cfb8 = req(tmp.getRoot(), "ARIA256(CFB8)MCT.req",
				"KEY = 000102030405060708090a0b0c0d0e0f101112131415161718191a1b1c1d1e1f\n"
				+ "IV = 000102030405060708090a0b0c0d0e0f\nPT = 00\n");
		run(cbc);
		run(cfb8);
		for (File f : new File[] { cbc, cfb8 }) {
			String out = rsp(f);
			// An MCT run writes 100 records, COUNT = 0 through COUNT = 99, each with its own KEY.
			assertEquals(100, count(out, "COUNT = "));
			assertTrue(out.contains("COUNT = 99\n"));
			// the whole key changes from round to round
			Matcher m = Pattern.compile("KEY = (\\w+)").matcher(out);
			m.find();
			String k0 = m.group(1);
			m.find();
			assertEquals(k0.length(), m.group(1).length());
			// A 192-bit or 256-bit key is 48 or 64 hex digits. Comparing past the first 32 digits
			// checks that the bytes beyond 128 bits also change between rounds.
			assertNotEquals(k0.substring(32), m.group(1).substring(32));
		}
		// the next round's text is the ciphertext 16 steps before the last
		Matcher pt = Pattern.compile("PT = (\\w+)").matcher(rsp(cfb8));
		pt.find();
		pt.find();
		// The second PT belongs to the second round, so in CFB8 it must differ from the starting
		// 00.
		assertNotEquals("00", pt.group(1));
	}

	@Test
	public void cfbWithoutBitsIsFullBlockCfb() {
		// CFB with no width stays CFB, and CFB128 keeps its width.
		assertEquals("CFB", Main.getMode("SEED(CFB)KAT.req"));
		assertEquals("CFB128", Main.getMode("SEED(CFB128)KAT.req"));
		// getMode gives null for CFB1.
		assertNull(Main.getMode("SEED(CFB1)KAT.req"));
	}

	@Test
	public void hashShortMsgAndMonte() throws Exception {
		// L is the digest length in bytes. The Len = 0 record must hash the empty message, not the
		// byte 00 shown in Msg.
		File sha = req(tmp.getRoot(), "SHA256ShortMsg.req", "L = 32\n\nLen = 0\nMsg = 00\n\nLen = 24\nMsg = 616263\n");
		File has = req(tmp.getRoot(), "HAS160ShortMsg.req", "L = 20\n\nLen = 24\nMsg = 616263\n");
		File monte = req(tmp.getRoot(), "SHA1Monte.req", "L = 20\n\nSeed = 000102030405060708090a0b0c0d0e0f10111213\n");
		run(sha);
		run(has);
		run(monte);
		assertTrue(rsp(sha).contains("Len = 0\nMsg = 00\nMD = e3b0c44298fc1c149afbf4c8996fb92427ae41e4649b934ca495991b7852b855\n"));
		assertTrue(rsp(sha).contains("MD = ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad"));
		assertTrue(rsp(has).contains("MD = 975e810488cf2a3d49838478124afce4b1c78804"));
		// A Monte run writes 100 records from one seed.
		assertEquals(100, count(rsp(monte), "Count = "));
	}

	@Test
	public void hmacWritesTlenBytes() throws Exception {
		String key = "0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b";
		// Both records have the same key and message, but the second asks for Tlen = 10.
		File f = req(tmp.getRoot(), "HMAC(SHA1)KAT.req", "L = 20\n\nCount = 0\nKlen = 20\nTlen = 20\nKey = " + key
				+ "\nMsg = 4869205468657265\n\nCount = 1\nKlen = 20\nTlen = 10\nKey = " + key + "\nMsg = 4869205468657265\n");
		run(f);
		String out = rsp(f);
		assertTrue(out.contains("Mac = b617318655057264e28bc0b6fb378c8ef146be00\n"));
		// With Tlen = 10 the tag is the first 10 bytes of the 20-byte MAC above.
		assertTrue(out.contains("Mac = b617318655057264e28b\n"));
	}

	@Test
	public void rsaOaepEncAndDecWithTheNamedHash() throws Exception {
		KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
		kpg.initialize(1024);
		KeyPair kp = kpg.generateKeyPair();
		RSAPublicKey pub = (RSAPublicKey) kp.getPublic();
		// toByteArray adds a leading 00 sign byte when the top bit is set, and replaceFirst
		// removes it so n is written as the bare modulus.
		String head = "mod = 1024\nn = " + new String(Hex.encode(pub.getModulus().toByteArray())).replaceFirst("^00", "")
				+ "\ne = " + pub.getPublicExponent() + "\n";
		// OAEP encryption is randomised, so Ct is checked by decrypting it rather than by
		// comparing it to a fixed value.
		File enc = req(tmp.getRoot(), "RSA-OAEP(1024)Enc.req", head + "\nSHAAlg = SHA1\nMsg = 0102\n\nSHAAlg = SHA256\nMsg = a0b0c0\n");
		assertEquals("", run(enc));
		Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
		Matcher m = Pattern.compile("SHAAlg = (\\w+)\nMsg = (\\w+)\nCt = (\\w+)").matcher(rsp(enc));
		for (int i = 0; i < 2; i++) {
			assertTrue(m.find());
			// This turns SHA1 into SHA-1 and SHA256 into SHA-256, the names OAEPParameterSpec and
			// MGF1ParameterSpec accept.
			String hash = m.group(1).replace("SHA", "SHA-");
			cipher.init(Cipher.DECRYPT_MODE, kp.getPrivate(),
					new OAEPParameterSpec(hash, "MGF1", new MGF1ParameterSpec(hash), PSource.PSpecified.DEFAULT));
			assertEquals(m.group(2), new String(Hex.encode(cipher.doFinal(Hex.decode(m.group(3))))));
		}

		cipher.init(Cipher.ENCRYPT_MODE, pub, new OAEPParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256,
				PSource.PSpecified.DEFAULT));
		String ct = new String(Hex.encode(cipher.doFinal(Hex.decode("c0ffee"))));
		String d = ((RSAPrivateKey) kp.getPrivate()).getPrivateExponent().toString(16);
		// A Dec request needs d in the header as well as n and e.
		File dec = req(tmp.getRoot(), "RSA-OAEP(1024)Dec.req", head + "d = " + d + "\n\nSHAAlg = SHA256\nCt = " + ct + "\n");
		assertEquals("", run(dec));
		assertTrue(rsp(dec).contains("Ct = " + ct + "\nMsg = c0ffee\n"));
	}

	@Test
	public void pathsMainChecks() throws Exception {
		File unknown = req(tmp.getRoot(), "MD5ShortMsg.req", "L = 16\n");
		// For an MD5 request Main must print this message to System.err.
		assertTrue(run(unknown).contains("Not supported test vector"));
		// A path that does not exist gets its own message.
		assertTrue(run(new File(tmp.getRoot(), "none.req")).contains("is not exist."));
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			// With no arguments Main prints its usage to System.out, so that stream is captured
			// here instead of System.err.
			Main.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertTrue(buf.toString().startsWith("Usage:"));
	}
}
