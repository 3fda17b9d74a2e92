/*
 * Converts bytes between caller-supplied arrays in blocks; getters report encoded and decoded
 * block sizes.
 */
package com.zalvara.util.encoders;

public interface Translator
{
    int getEncodedBlockSize();
    int encode(byte[] in, int inOff, int length, byte[] out, int outOff);
    int getDecodedBlockSize();
    int decode(byte[] in, int inOff, int length, byte[] out, int outOff);
}
