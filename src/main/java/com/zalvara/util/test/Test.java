package com.zalvara.util.test;

/**
 * perform returns a TestResult rather than throwing, so a runner can collect failures.
 */
public interface Test
{
    /** 
     * Returns the name of this Test
     */
    public String getName();
    /** 
     * Runs the current Test
     */
    public TestResult perform();
}
