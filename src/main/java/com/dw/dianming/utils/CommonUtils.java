package com.dw.dianming.utils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class CommonUtils {

    /**
     * Removes repeated items from the list in place, keeping the first of each in its order.
     */
    public static <T> void removeDuplicate(List<T> list) {
        // Duplicates are found by equals and hashCode. The list must support clear and addAll.
        List<T> kept = new ArrayList<>(new LinkedHashSet<>(list));
        list.clear();
        list.addAll(kept);
    }
}
