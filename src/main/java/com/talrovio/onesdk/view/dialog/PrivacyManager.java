/*
 * Picks exactly one of three callbacks, synchronously. If the stored "have_agree_privacy_1.0.0"
 * flag is false or absent, it calls defaultPrivacy. If the user has agreed, a newer version with a
 * non-empty upgrade page calls updatePrivacy; any other case calls agreePrivacy.
 */
package com.talrovio.onesdk.view.dialog;

import android.text.TextUtils;

import com.talrovio.android.framework.common.util.SPUtils;
import com.talrovio.onesdk.openapi.OneSDKHandler;

public class PrivacyManager {

    public static void showPrivacy(final SwitchPrivacyListener callback){
        boolean isAgreed = SPUtils.getInstance("ONESDK_EXPIRED").getBoolean("have_agree_privacy_1.0.0", false);
        if (!isAgreed) {
            callback.defaultPrivacy();
        } else {
            int ppVersion = OneSDKHandler.getInstance().getPpVersion();
            int curVersion = OneSDKHandler.getInstance().getmCurPPVer();

            String ppUpgradeH5 = OneSDKHandler.getInstance().getmPpUpgradeH5();
            // For example, agreed with ppVersion 3, curVersion 2 and a page URL leads to an
            // update. Equal versions, or an empty URL, lead to agreePrivacy.
            if (ppVersion > curVersion && !TextUtils.isEmpty(ppUpgradeH5)) {
                //更新协议
                callback.updatePrivacy(ppUpgradeH5,ppVersion);
            } else {
                //同意协议
                callback.agreePrivacy();
            }
        }
    }

}
