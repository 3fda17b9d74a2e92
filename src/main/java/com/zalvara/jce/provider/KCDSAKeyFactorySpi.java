/*
 * Turns a KCDSAPublicKeySpec into a JCEKCDSAPublicKey by copying y and p, g, q, j into the
 * crypto-layer parameter objects; the other three KeyFactory operations throw
 * UnsupportedOperationException.
 */
package com.zalvara.jce.provider;

import com.zalvara.crypto.params.KCDSAParameters;
import com.zalvara.crypto.params.KCDSAPublicKeyParameters;
import com.zalvara.jce.spec.KCDSAParameterSpec;
import com.zalvara.jce.spec.KCDSAPublicKeySpec;

import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.KeySpec;

/**
 * KeyFactory "KCDSA": makes public keys from a KCDSAPublicKeySpec, and nothing else.
 */
public class KCDSAKeyFactorySpi extends KeyFactorySpi {
	protected PublicKey engineGeneratePublic(KeySpec keySpec) {
		// Any other KeySpec type fails here with ClassCastException.
		KCDSAPublicKeySpec spec = (KCDSAPublicKeySpec) keySpec;
		KCDSAParameterSpec p = spec.getParams();
		// The KCDSAParameters constructor takes p, g, q, j in that order, and no validation
		// parameters are passed.
		return new JCEKCDSAPublicKey(new KCDSAPublicKeyParameters(spec.getY(),
				new KCDSAParameters(p.getP(), p.getG(), p.getQ(), p.getJ(), null)));
	}

	protected PrivateKey engineGeneratePrivate(KeySpec keySpec) {
		throw new UnsupportedOperationException("engineGeneratePrivate unsupported");
	}

	protected KeySpec engineGetKeySpec(Key key, Class spec) {
		throw new UnsupportedOperationException("engineGetKeySpec unsupported");
	}

	protected Key engineTranslateKey(Key key) {
		throw new UnsupportedOperationException("engineTranslateKey unsupported");
	}
}
