/*
 * Static lookups that turn a resource name into its int id by type, inside the calling app's own
 * package.
 */
package com.talrovio.android.framework.common.util;

import android.content.Context;

/**
 * Looks resources up by name in the app's package; 0 when there is none.
 */
public class ResourceIdUtil {

    private ResourceIdUtil() {
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getLayout(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getDrawable(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    private static int getIdentifier(Context context, String name, String type) {
        // Searches the package returned by getPackageName, so resources that exist only under
        // another package name give 0; a name lookup like this is slower than a compiled R field.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
