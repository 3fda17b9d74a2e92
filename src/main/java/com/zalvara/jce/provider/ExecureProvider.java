package com.zalvara.jce.provider;

import java.security.Provider;

/**
 * The provider the NPKI test sets load certificates with: Bouncy Castle's X.509 certificate
 * factory.
 */
public final class ExecureProvider extends Provider {
	public static final String PROVIDER_NAME = "Execure";

	public ExecureProvider() {
		super(PROVIDER_NAME, 1.0, "Execure Provider (X.509 CertificateFactory)");

		// Maps X.509 to the Bouncy Castle factory; the X509 alias resolves to the same class.
		put("CertificateFactory.X.509", "org.bouncycastle.jce.provider.JDKX509CertificateFactory");
		put("Alg.Alias.CertificateFactory.X509", "X.509");
	}
}
