/*
 * Linear search that returns the first list element accepted by a caller-supplied predicate, or
 * null when none matches.
 */
package com.welrario.log.common;

import androidx.annotation.Nullable;

import java.util.List;

public class ListUtils {

    @Nullable
    public static <T> T find(List<T> list, Predicate<T> predicate){
        for (T item : list) {
            if (predicate.apply(item)) return item;
        }
        return null;
    }

    public interface Predicate<T> {
        boolean apply(T type);
    }
}
