/*
 * Application subclass that stores itself in a static field during onCreate, so getInstance
 * returns null until then.
 */
package com.talrovio.aassdk;

import android.app.Application;

public class AasApplication extends Application {
    private static volatile AasApplication mInstance;
    private boolean mIsForeground;

    public static AasApplication getInstance() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

}
