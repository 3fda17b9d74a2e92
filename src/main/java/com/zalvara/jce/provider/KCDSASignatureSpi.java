/*
 * Adapts KCDSASigner to the JCE Signature API: the init methods unwrap the JCE key into its KCDSA
 * parameters and initialise the one shared signer, the update calls stream message bytes into it,
 * and sign or verify finish the message. Getting and setting parameters is unsupported.
 */
package com.zalvara.jce.provider;

import org.bouncycastle.crypto.params.ParametersWithRandom;
import com.zalvara.crypto.signers.KCDSASigner;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.SignatureSpi;

/**
 * Signature "KCDSA" over KCDSASigner: signatures are DER SEQUENCE { INTEGER R, INTEGER S }.
 */
public class KCDSASignatureSpi extends SignatureSpi {
	private KCDSASigner signer = new KCDSASigner();

	protected void engineInitVerify(PublicKey publicKey) {
		// Only a JCEKCDSAPublicKey is accepted; another key type throws ClassCastException.
		signer.init(false, ((JCEKCDSAPublicKey) publicKey).getKeyParameters());
	}

	protected void engineInitSign(PrivateKey privateKey) {
		// Without a SecureRandom, the signer makes its own new SecureRandom for the nonce.
		signer.init(true, ((JCEKCDSAPrivateKey) privateKey).getKeyParameters());
	}

	protected void engineInitSign(PrivateKey privateKey, SecureRandom random) {
		signer.init(true, new ParametersWithRandom(((JCEKCDSAPrivateKey) privateKey).getKeyParameters(), random));
	}

	protected void engineUpdate(byte b) {
		signer.update(b);
	}

	protected void engineUpdate(byte[] b, int off, int len) {
		signer.update(b, off, len);
	}

	protected byte[] engineSign() {
		return signer.generateSignature();
	}

	protected boolean engineVerify(byte[] sigBytes) {
		return signer.verifySignature(sigBytes);
	}

	protected void engineSetParameter(String param, Object value) {
		throw new UnsupportedOperationException("engineSetParameter unsupported");
	}

	protected Object engineGetParameter(String param) {
		throw new UnsupportedOperationException("engineGetParameter unsupported");
	}
}
