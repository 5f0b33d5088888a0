/*
 * Returns a Typeface for a name, loading each name at most once. An asset font is tried first, a
 * system family by the same name is the fallback, and DEFAULT is the last resort; the result is
 * cached under the name.
 */
package com.talrovio.android.framework.common.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Typefaces by name: a font file in the assets, else a system family. Never throws.
 */
public class TypefaceUtil {

    /**
     * Read and written only inside the synchronized create, so a plain HashMap is enough here.
     */
    private static final Map<String, Typeface> CACHE = new HashMap<>();

    private TypefaceUtil() {
    }

    public static synchronized Typeface create(Context context, String name) {
        // Empty or null names return DEFAULT at once and are never put in the cache.
        if (TextUtils.isEmpty(name)) {
            return Typeface.DEFAULT;
        }
        Typeface typeface = CACHE.get(name);
        if (typeface != null) {
            return typeface;
        }
        try {
            typeface = Typeface.createFromAsset(context.getAssets(), name);
        } catch (Exception e) {
            LogUtils.w("TypefaceUtil create " + name + " from assets failed: " + e.getMessage());
            // Reached when there is no asset by that name or it is not a font; for example
            // "sans-serif" then resolves as a system family.
            typeface = Typeface.create(name, Typeface.NORMAL);
        }
        if (typeface == null) {
            typeface = Typeface.DEFAULT;
        }
        // The fallback result is cached too, so a name that failed as an asset is not tried again.
        CACHE.put(name, typeface);
        return typeface;
    }
}
