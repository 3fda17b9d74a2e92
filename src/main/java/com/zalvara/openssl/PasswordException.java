package com.zalvara.openssl;

import java.io.IOException;

/**
 * Exception that can be thrown to indicate a password problem.
 */
public class PasswordException
    extends IOException
{
    /**
     * An IOException subtype, so code catching IOException also catches password failures.
     */
    public PasswordException(String s)
    {
        super(s);
    }
}
