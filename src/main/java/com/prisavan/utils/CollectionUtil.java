/*
 * Treats a null collection and an empty one alike, returning true for both.
 */
package com.prisavan.utils;

import java.util.Collection;

/**
 * 集合判空
 */
public class CollectionUtil {
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
