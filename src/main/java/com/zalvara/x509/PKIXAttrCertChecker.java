/*
 * Abstract check for attribute certificates: a subclass validates one against two certificate
 * paths and a collection, throwing CertPathValidatorException on failure, reports supported
 * extensions, and implements clone.
 */
package com.zalvara.x509;

import org.bouncycastle.x509.X509AttributeCertificate;

import java.security.cert.CertPath;
import java.security.cert.CertPathValidatorException;
import java.util.Collection;
import java.util.Set;

public abstract class PKIXAttrCertChecker
    implements Cloneable
{

    public PKIXAttrCertChecker()
    {
    }

    public abstract void check(X509AttributeCertificate x509attributecertificate, CertPath certpath, CertPath certpath1, Collection collection)
        throws CertPathValidatorException;

    public abstract Set getSupportedExtensions();

    public abstract Object clone();
}
