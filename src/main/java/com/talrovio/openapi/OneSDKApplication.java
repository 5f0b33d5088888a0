/*
 * Application subclass that lets OneSDKHandler run its hooks before the framework's own. At
 * attachBaseContext its hook runs first, then super, then the MultiDex install; at onCreate its
 * hook runs before super.
 */
package com.talrovio.openapi;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.talrovio.onesdk.openapi.OneSDKHandler;

public class OneSDKApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        OneSDKHandler.getInstance().attachBaseContext(this, base);
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        OneSDKHandler.getInstance().appOnCreate(getApplicationContext());
        super.onCreate();
    }


}
