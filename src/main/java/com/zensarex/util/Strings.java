package com.zensarex.util;

public final class Strings {
    public static String join(String separator, String[] parts) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0)
                builder.append(separator);
            builder.append(parts[i]);
        }
        return builder.toString();
    }
}
