/*
 * Emptiness checks for any object, judged by its string form.
 */
package com.zhongsou.priritor.utils;

public class StringUtils {
    public static boolean isEmpty(Object value) {
        // A StringBuilder holding no characters, for example, counts as empty; any other object is
        // judged by what its toString returns.
        return value == null || value.toString().length() == 0;
    }

    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }
}
