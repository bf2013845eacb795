/*
 * Null-safe emptiness checks for collections and arrays; a null argument counts as empty, so
 * callers skip a separate null test.
 */
package com.obridor.baselib.utils;

import java.util.Collection;

/**
 * Null-or-empty checks.
 */
public class CollectionUtil {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }
}
