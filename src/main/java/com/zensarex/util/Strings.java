/*
 * Thin wrapper that joins the parts with String.join, putting the separator between each.
 */
package com.zensarex.util;

public final class Strings {
    public static String join(String separator, String[] parts) {
        return String.join(separator, parts);
    }
}
