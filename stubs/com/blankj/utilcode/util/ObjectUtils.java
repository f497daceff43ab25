// Stand-in for AndroidUtilCode (com.blankj.utilcode) 1.x ObjectUtils: only the members this app calls.
package com.blankj.utilcode.util;

/**
 * 判空：null 或空字符序列
 */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    /**
     * Empty collections, maps and arrays count as non-empty here, unlike the library.
     */
    public static boolean isEmpty(Object obj) {
        return obj == null || (obj instanceof CharSequence && ((CharSequence) obj).length() == 0);
    }
}
