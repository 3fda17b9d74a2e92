/*
 * Abstract store backend, initialised with X509StoreParameters, then queried for objects matching
 * a Selector.
 */
package com.zalvara.x509;

import org.bouncycastle.util.Selector;

import java.util.Collection;

public abstract class X509StoreSpi {

	public abstract void engineInit(X509StoreParameters parameters);

	public abstract Collection engineGetMatches(Selector selector);

}
