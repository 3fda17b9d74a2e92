package com.zalvara.openssl;

/**
 * Finds a password for encrypted data.
 */
public interface PasswordFinder
{
    /**
     * @return The password.
     */
    public char[] getPassword();
}
