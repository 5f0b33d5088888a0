// Stand-in for the vivo union SDK (com.vivo.unionsdk.open), a sign-in and billing service not served here.
// Only the members VivoImpl uses. It signs in one local account, never takes money and confirms exit.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.UUID;

public class VivoUnionSDK {
    private static final String TAG = "VivoUnionSDK-standin";

    /** The stand-in's account. */
    public static final String ACCOUNT_UID = "standin-uid-1";
    public static final String ACCOUNT_NAME = "standin-player";
    public static final int ACCOUNT_AGE = 18;

    /** Pay answer when not paid (neither success 0 nor cancel -1). */
    public static final int PAY_NOT_PAID = -2;

    /** Test code only: makes payV2 answer paid. The app never sets it, so pay stays unpaid. */
    public static volatile boolean sTestPaid = false;

    private static VivoAccountCallback sAccountCallback;
    private static String sLoginUid;

    private static void onMain(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static void onPrivacyAgreed(Context context) {
        Log.d(TAG, "privacy agreed");
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        Log.d(TAG, "miss order handler registered");
    }

    public static void registerAccountCallback(Context context, VivoAccountCallback callback) {
        sAccountCallback = callback;
    }

    /**
     * Shows no sign-in screen, unlike the vivo SDK, which asks the player to sign in: it answers
     * at once on the main thread with the fixed account and a fresh random token, and only then
     * does getRealNameInfo succeed.
     */
    public static void login(Activity activity) {
        final String token = UUID.randomUUID().toString();
        onMain(new Runnable() {
            @Override
            public void run() {
                sLoginUid = ACCOUNT_UID;
                if (sAccountCallback != null) {
                    sAccountCallback.onVivoAccountLogin(ACCOUNT_NAME, ACCOUNT_UID, token);
                }
            }
        });
    }

    public static void payV2(Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback) {
        final boolean paid = sTestPaid;
        onMain(new Runnable() {
            @Override
            public void run() {
                String transNo = paid ? "standin-" + payInfo.getCpOrderNo() : "";
                callback.onVivoPayResult(paid ? 0 : PAY_NOT_PAID, new OrderResultInfo(payInfo.getCpOrderNo(), transNo));
            }
        });
    }

    public static void reportOrderComplete(List<String> cpOrderIdList, boolean isAllProcessed) {
        Log.d(TAG, "order complete " + cpOrderIdList + " " + isAllProcessed);
    }

    public static void queryMissOrderResult(String uid) {
        Log.d(TAG, "no missed orders for " + uid);
    }

    public static void reportLoginResult(Context context, String code, String msg) {
        Log.d(TAG, "login result " + code);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        Log.d(TAG, "role info " + roleInfo);
    }

    public static void getRealNameInfo(Context context, final VivoRealNameInfoCallback callback) {
        onMain(new Runnable() {
            @Override
            public void run() {
                if (sLoginUid != null) {
                    callback.onGetRealNameInfoSucc(true, ACCOUNT_AGE);
                } else {
                    callback.onGetRealNameInfoFailed();
                }
            }
        });
    }

    public static void exit(Activity activity, final VivoExitCallback callback) {
        Log.d(TAG, "exit asked, confirmed");
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.onExitConfirm();
            }
        });
    }

    public static void jumpTo(VivoConstants.JumpType type) {
        Log.d(TAG, "jump to " + type);
    }

    public static void getChannelInfo(ChannelInfoCallback callback) {
        callback.onReadResult("");
    }

    /**
     * Checks nothing and ignores the key, unlike the vivo SDK's check, which can fail: it always
     * answers verifyOk, on the main thread.
     */
    public static void doAuthentication(final AuthenticCallback callback, Activity activity, String authenticKey) {
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.verifyOk();
            }
        });
    }

    public static void registerSecretaryHandler(Context context, SecretaryHandler handler) {
        handler.onSecretaryEnable(false, 0);
    }
}
