package com.zalvara.jce.provider;

import com.zalvara.crypto.params.KCDSAPrivateKeyParameters;

import java.security.PrivateKey;

/**
 * A KCDSA private key of the XCC provider; it has no encoding.
 */
public class JCEKCDSAPrivateKey implements PrivateKey {
	private KCDSAPrivateKeyParameters params;

	/**
	 * Package-private: only classes of this provider package create these keys.
	 */
	JCEKCDSAPrivateKey(KCDSAPrivateKeyParameters params) {
		this.params = params;
	}

	public KCDSAPrivateKeyParameters getKeyParameters() {
		return params;
	}

	public String getAlgorithm() {
		return "KCDSA";
	}

	public String getFormat() {
		// No format and a null encoding, so the key exists only as its parameters.
		return null;
	}

	public byte[] getEncoded() {
		return null;
	}
}
