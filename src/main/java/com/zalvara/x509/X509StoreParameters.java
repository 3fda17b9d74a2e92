/*
 * Empty marker interface typing the argument of X509StoreSpi.engineInit.
 */
package com.zalvara.x509;

public interface X509StoreParameters
{
}
