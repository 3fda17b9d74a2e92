/*
 * Builds a KCDSA key pair in two steps on each call: fresh domain parameters from
 * KCDSAParametersGenerator at the stored strength, then a key pair on those parameters, with both
 * steps drawing on the same SecureRandom. The crypto-layer keys come back wrapped as
 * JCEKCDSAPublicKey and JCEKCDSAPrivateKey.
 */
package com.zalvara.jce.provider;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import com.zalvara.crypto.generators.KCDSAKeyPairGenerator;
import com.zalvara.crypto.generators.KCDSAParametersGenerator;
import com.zalvara.crypto.params.KCDSAKeyGenerationParameters;
import com.zalvara.crypto.params.KCDSAPrivateKeyParameters;
import com.zalvara.crypto.params.KCDSAPublicKeyParameters;

import java.security.KeyPair;
import java.security.KeyPairGeneratorSpi;
import java.security.SecureRandom;

/**
 * KeyPairGenerator "KCDSA": new domain parameters of |p| bits, then a key pair on them.
 */
public class KCDSAKeyPairGeneratorSpi extends KeyPairGeneratorSpi {
	private int strength;
	private SecureRandom random;

	/**
	 * Only stores its arguments for generateKeyPair to read, so it has to be called first.
	 */
	public void initialize(int strength, SecureRandom random) {
		this.strength = strength;
		this.random = random;
	}

	public KeyPair generateKeyPair() {
		KCDSAParametersGenerator paramGen = new KCDSAParametersGenerator();
		paramGen.init(strength, random);

		KCDSAKeyPairGenerator keyGen = new KCDSAKeyPairGenerator();
		keyGen.init(new KCDSAKeyGenerationParameters(random, paramGen.generateParameters()));
		AsymmetricCipherKeyPair pair = keyGen.generateKeyPair();

		return new KeyPair(new JCEKCDSAPublicKey((KCDSAPublicKeyParameters) pair.getPublic()),
				new JCEKCDSAPrivateKey((KCDSAPrivateKeyParameters) pair.getPrivate()));
	}
}
