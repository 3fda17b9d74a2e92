package com.zalvara.util;

import org.bouncycastle.util.StoreException;

import java.util.Collection;

/**
* Basic interface for a general store,
*/
public interface Store
{
    /**
     * Returns all the objects in the store matching the criteria provided by the given Selector object. A null
     * object returns all object in the store.
     *
     * @param selector a non-null Selector object.
     * @return a Collection of objects matching the given selector.
     * @exception StoreException if there is an issue retrieving the object.
     */
    Collection getMatches(Selector selector)
        throws StoreException;
}
