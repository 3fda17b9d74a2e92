package com.zalvara.jce.provider;

import com.zalvara.crypto.params.KCDSAPublicKeyParameters;

import java.security.PublicKey;

/**
 * A KCDSA public key of the XCC provider; it has no encoding.
 */
public class JCEKCDSAPublicKey implements PublicKey {
	private KCDSAPublicKeyParameters params;

	JCEKCDSAPublicKey(KCDSAPublicKeyParameters params) {
		// Package-private: built by KCDSAKeyFactorySpi and KCDSAKeyPairGeneratorSpi.
		this.params = params;
	}

	public KCDSAPublicKeyParameters getKeyParameters() {
		return params;
	}

	public String getAlgorithm() {
		return "KCDSA";
	}

	public String getFormat() {
		// No format and a null encoding; the key is only its parameters.
		return null;
	}

	public byte[] getEncoded() {
		return null;
	}
}
