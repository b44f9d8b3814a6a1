/*
 * Emptiness checks for collections that treat null as empty, plus a typed factory for an empty
 * ArrayList.
 */
package com.bratavel.project.altai.utill;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 集合判空与创建
 */
public class Lists {

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    public static <T> ArrayList<T> newArrayList() {
        return new ArrayList<>();
    }
}
