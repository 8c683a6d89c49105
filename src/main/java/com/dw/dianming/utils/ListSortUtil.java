/*
 * Orders a list in place with Collections.sort, reading the named property by reflection on every
 * compare.
 */
package com.dw.dianming.utils;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ListSortUtil<T> {

    /**
     * Sorts the list by the field read through its getter, "desc" for largest first, else
     * smallest first.
     */
    public void sort2(List<T> list, final String field, final String order) {
        Collections.sort(list, new Comparator<T>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(T a, T b) {
                try {
                    // A field of "level" looks up getLevel(). A missing getter, a null value or a
                    // non-Comparable result ends in the exception below, which aborts the sort.
                    Method getter = a.getClass().getMethod("get" + field.substring(0, 1).toUpperCase() + field.substring(1));
                    int result = ((Comparable<Object>) getter.invoke(a)).compareTo(getter.invoke(b));
                    // Only exactly "desc" reverses the order; null or any other text sorts
                    // ascending.
                    return "desc".equals(order) ? -result : result;
                } catch (Exception e) {
                    throw new IllegalArgumentException("cannot sort by " + field, e);
                }
            }
        });
    }
}
