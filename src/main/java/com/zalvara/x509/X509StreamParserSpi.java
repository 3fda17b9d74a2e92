/*
 * Abstract parser backend: engineInit binds an InputStream, then engineRead returns one object or
 * engineReadAll a collection, failing with StreamParsingException.
 */
package com.zalvara.x509;

import org.bouncycastle.x509.util.StreamParsingException;

import java.io.InputStream;
import java.util.Collection;

public abstract class X509StreamParserSpi {
	
	public abstract void engineInit(InputStream inputStream);

	public abstract Object engineRead() throws StreamParsingException;

	public abstract Collection engineReadAll() throws StreamParsingException;
}
