/*
 * Static helper that closes a resource without letting null or a failing close reach the caller.
 */
package com.talrovio.android.framework.common.util;

import java.io.Closeable;

public class IOUtil {

    private IOUtil() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }
}
