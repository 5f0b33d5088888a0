/*
 * Public facade over AasSDKHandler for real-name state, heartbeat, age level and payment checks.
 * Each method only forwards its arguments unchanged to the handler's singleton and returns its
 * result. Most queries come in pairs: a void form and a Sync form that returns a String. No state
 * is held here beyond the lazily created instance.
 */
package com.talrovio.aassdk;

import android.app.Activity;

public class AasSDK {
    private static volatile AasSDK mInstance;

    private AasSDK() {
    }

    /**
     * Double-checked locking: the volatile field makes the unlocked check see a fully built
     * object, and the second check under the lock stops two threads that both saw null from each
     * creating one.
     */
    public static AasSDK getInstance() {
        if (mInstance == null) {
            synchronized (AasSDK.class) {
                if (mInstance == null) {
                    mInstance = new AasSDK();
                }
            }
        }
        return mInstance;
    }


    /**
     * The boolean is the handler's init result, passed through unchanged.
     */
    public boolean init(Activity activity, String appId, String appKey, String sdkId, String host, String sdk, AasSDKListener listener) {
        return AasSDKHandler.getInstance().init(activity, appId, appKey, sdkId, host, sdk, listener);
    }

    public void queryRealNameState(String userId, String isGuest) {
        AasSDKHandler.getInstance().queryRealNameInfo(userId, isGuest);
    }

    public String queryRealNameStateSync(String userId, String isGuest) {
        return AasSDKHandler.getInstance().queryRealNameInfoSync(userId, isGuest);
    }

    public void setRealNameState(String userId, String name, String id_card, String version, String is_second) {
        AasSDKHandler.getInstance().setRealNameInfo(userId, name, id_card, version, is_second);
    }

    /**
     * Unlike the other queries, this takes no user id and calls the handler's local lookup.
     */
    public String queryLastRealNameState() {
        return AasSDKHandler.getInstance().queryLocalRealNameInfo();
    }

    public void quit() {
        AasSDKHandler.getInstance().quit();
    }

    public void setPerHeartTime(long perHeartTime) {
        AasSDKHandler.getInstance().setPerHeartTime(perHeartTime);
    }

    public void startHeartBeat(String is_guest, String level, String userId) {
        AasSDKHandler.getInstance().startHeartBeat(is_guest, level, userId);
    }

    public void getRealNameLevel(int age) {
        AasSDKHandler.getInstance().getRealNameLevel(age);
    }

    public String getRealNameLevelSync(int age) {
        return AasSDKHandler.getInstance().getRealNameLevelSync(age);
    }

    public void canPay(String payAmount) {
        AasSDKHandler.getInstance().canPay(payAmount);
    }

    public String canPaySync(String payAmount) {
        return AasSDKHandler.getInstance().canPaySync(payAmount);
    }


}
