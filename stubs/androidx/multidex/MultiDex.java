// Stand-in for androidx.multidex.MultiDex (not served here). A JVM, like Android 5 and later, loads every
// class without it, so install does nothing.
package androidx.multidex;

import android.content.Context;

public class MultiDex {
    public static void install(Context context) {
    }
}
