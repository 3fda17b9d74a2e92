/*
 * Registers, under the provider name XCC, the class that serves each algorithm name: Bouncy Castle
 * classes for AES, SEED, RSA with OAEP padding, the SHA digests and their HMACs and the RSA key
 * factory, and this package's classes for ARIA, HAS160, HMAC-HAS160 and the three KCDSA services.
 * The JCA loads a class by that name when its algorithm is requested.
 */
package com.zalvara.jce.provider;

import java.security.Provider;

/**
 * The provider of the test-vector tool: Bouncy Castle's block ciphers, digests, MACs and RSA, with
 * this project's ARIA, HAS160 and KCDSA.
 */
public final class XCCProvider extends Provider {
	public static final String PROVIDER_NAME = "XCC";

	public XCCProvider() {
		super(PROVIDER_NAME, 1.0, "XCC Provider (ARIA, SEED, AES, HAS160, SHA, HMAC, RSA-OAEP, KCDSA)");

		put("Cipher.AES", "org.bouncycastle.jce.provider.symmetric.AES$ECB");
		put("Cipher.SEED", "org.bouncycastle.jce.provider.symmetric.SEED$ECB");
		put("Cipher.ARIA", "com.zalvara.jce.provider.ARIACipherSpi");
		// Under this provider the bare name RSA maps to the OAEP padding class.
		put("Cipher.RSA", "org.bouncycastle.jce.provider.JCERSACipher$OAEPPadding");

		put("MessageDigest.HAS160", "com.zalvara.jce.provider.HAS160MessageDigestSpi");
		put("MessageDigest.SHA1", "org.bouncycastle.jce.provider.JDKMessageDigest$SHA1");
		put("MessageDigest.SHA256", "org.bouncycastle.jce.provider.JDKMessageDigest$SHA256");
		put("MessageDigest.SHA384", "org.bouncycastle.jce.provider.JDKMessageDigest$SHA384");
		put("MessageDigest.SHA512", "org.bouncycastle.jce.provider.JDKMessageDigest$SHA512");

		put("Mac.HMAC-HAS160", "com.zalvara.jce.provider.HAS160MacSpi");
		put("Mac.HMAC-SHA1", "org.bouncycastle.jce.provider.JCEMac$SHA1");
		put("Mac.HMAC-SHA256", "org.bouncycastle.jce.provider.JCEMac$SHA256");
		put("Mac.HMAC-SHA384", "org.bouncycastle.jce.provider.JCEMac$SHA384");
		put("Mac.HMAC-SHA512", "org.bouncycastle.jce.provider.JCEMac$SHA512");

		put("KeyFactory.RSA", "org.bouncycastle.jce.provider.JDKKeyFactory$RSA");
		// RSA-OAEP is an alias, so asking for a KeyFactory by that name gives the same RSA key
		// factory.
		put("Alg.Alias.KeyFactory.RSA-OAEP", "RSA");

		put("KeyPairGenerator.KCDSA", "com.zalvara.jce.provider.KCDSAKeyPairGeneratorSpi");
		put("Signature.KCDSA", "com.zalvara.jce.provider.KCDSASignatureSpi");
		put("KeyFactory.KCDSA", "com.zalvara.jce.provider.KCDSAKeyFactorySpi");
	}
}
