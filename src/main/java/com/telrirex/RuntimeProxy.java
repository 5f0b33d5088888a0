package com.telrirex;

import android.app.Activity;

import layaair.game.IMarket.IPluginRuntimeProxy;

/**
 * The host side MainActivity hands the game engine in initEngine.
 */
public class RuntimeProxy implements IPluginRuntimeProxy {
    private Activity mActivity;

    public RuntimeProxy(Activity activity) {
        this.mActivity = activity;
    }
}
