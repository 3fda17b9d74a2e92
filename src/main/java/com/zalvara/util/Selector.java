package com.zalvara.util;

/**
 * Basic interface for a selector.
 */
public interface Selector
    extends Cloneable
{
    public boolean match(Object obj);

    /**
     * Redeclared public so callers can clone a selector without reflection.
     */
    public Object clone();
}
