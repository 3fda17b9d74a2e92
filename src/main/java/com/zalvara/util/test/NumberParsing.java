package com.zalvara.util.test;

/**
 * A collection of methods for parsing Numbers from String objects.
 */
public final class NumberParsing
{
    /**
     * Static methods only; no instances.
     */
    private NumberParsing() {}
    
    /**
     * Decode a long from a hex String.
     * <p>
     * The argument <code>longAsString</code> is treated as an
     * unsigned hex long and parsed in base 16 with
     * {@link java.lang.Long#parseLong(String,int)}.
     * </p>
     * @param longAsString Hex string representation of long, optionally prefixed with 0x.
     * @return The long value represented by the argument in base 16.    
     * @throws NumberFormatException if the String does not contain a
     * parsable long.
     * @see java.lang.Long#parseLong(String,int)
     */
    public static long decodeLongFromHex(String longAsString)
    {
        // Only the second character is checked, so any two-character prefix ending in x or X is
        // stripped, and strings shorter than two characters are parsed whole. "0x1F" gives 31.
        // parseLong is signed, so sixteen digits with the top bit set throw NumberFormatException,
        // and a leading '-' is accepted. A null string throws NullPointerException.
        return (longAsString.length() < 2 || (longAsString.charAt(1) != 'x' && longAsString.charAt(1) != 'X')) ? 
          Long.parseLong(longAsString, 16) :
            Long.parseLong(longAsString.substring(2), 16);
    }

    /**
     * Decode an int from a hex String.
     * <p>
     * The argument <code>intAsString</code> is treated as an
     * unsigned hex int and parsed in base 16 with
     * {@link java.lang.Integer#parseInt(String,int)}.
     * </p>
     * @param intAsString Hex string representation of int, optionally prefixed with 0x.
     * @return The int value represented by the argument in base 16.    
     * @throws NumberFormatException if the String does not contain a
     * parsable int.
     * @see java.lang.Integer#parseInt(String,int)
     */
    public static int decodeIntFromHex(String intAsString)
    {
        // Same prefix rule as decodeLongFromHex. "0xff" gives 255, while "80000000" throws because
        // parseInt is signed.
        return (intAsString.length() < 2 || (intAsString.charAt(1) != 'x' && intAsString.charAt(1) != 'X')) ? 
          Integer.parseInt(intAsString, 16) :
            Integer.parseInt(intAsString.substring(2), 16);
    }
}
