package com.zalvara.x509.util;

import org.bouncycastle.x509.util.StreamParsingException;

import java.util.Collection;

/**
 * Reads objects one at a time or all remaining at once.
 */
public interface StreamParser
{
    public Object read() throws StreamParsingException;

    /**
     * Read all objects from the stream.
     *
     * @return a Collection of objects read.
     * @throws StreamParsingException if an object cannot be parsed.
     */
    public Collection readAll() throws StreamParsingException;
}
