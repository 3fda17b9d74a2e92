/*
 * Contract for converting bytes to and from an encoded form; output goes to a stream, and each
 * call returns an int.
 */
package com.zalvara.util.encoders;

import java.io.IOException;
import java.io.OutputStream;

public interface Encoder
{
	int         encode(byte[] data, int off, int length, OutputStream out) throws IOException;
	int         decode(byte[] data, int off, int length, OutputStream out) throws IOException;
        /**
         * Decodes encoded data given as a String rather than as a byte range.
         */
        int         decode(String data, OutputStream out) throws IOException;
}
