/*
 * IOException subtype that carries only a message, so handlers for IOException also catch it.
 */
package com.zalvara.util.io;

import java.io.IOException;

public class StreamOverflowException
    extends IOException
{
    public StreamOverflowException(String s)
    {
        super(s);
    }
}
