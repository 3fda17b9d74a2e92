package com.zalvara.util;

import org.bouncycastle.util.StreamParsingException;

import java.util.Collection;

/**
* Basic interface for a general projection,
* a mapping from ASN.1 objects to JCE objects.
*/
public interface StreamParser
{
    /**
     * Returns one parsed object per call; readAll returns them as a Collection.
     */
    public Object read()
        throws StreamParsingException;

    public Collection readAll()
        throws StreamParsingException;
}
