package com.zalvara.util.test;

/**
 * A simple interface to define the result of running a Test.
 */
public interface TestResult
{
    /** 
     * return true if the test did not throw an exception.
     */
    public boolean isSuccessful();

    /**
     * return the Throwable if one occurred, null otherwise.
     */
    public Throwable getException();

    /**
     * return the name of the Test, followed by SUCCESSFUL or the
     * exception thrown.
     */
    public String toString();
}
