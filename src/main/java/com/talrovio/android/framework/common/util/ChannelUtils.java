/*
 * Reads the packaging channel, and an extra "AdChannel" value, through WalleChannelReader. Each is
 * cached in a static field so later calls skip the read, and any failure falls back to "0".
 */
package com.talrovio.android.framework.common.util;

import android.text.TextUtils;

import com.talrovio.android.framework.common.util.readchannel.WalleChannelReader;
import com.talrovio.android.framework.os;

public class ChannelUtils {

    private static String mChannelId;
    private static String adChannel;

    public static String getChannelId() {
        LogUtils.d("getChannelId start");
        try {
            if (!TextUtils.isEmpty(mChannelId)) {
                LogUtils.d("getChannelId" + mChannelId);
                return mChannelId;
            }

            String channel = WalleChannelReader.getChannelInfo(os.app()).getChannel();
            // The literal "null" maps to "0" and is not cached, so the next call reads again. A
            // null channel throws on equals and also ends in "0".
            if (channel.equals("null")) {
                return "0";
            } else {
                mChannelId = channel;
                return channel;
            }

        } catch (Exception e) {
            return "0";
        }
    }

    public static String getAdChannelId() {
        try {
            if (!TextUtils.isEmpty(adChannel)) {
                LogUtils.d("getAdChannelId: " + adChannel);
                return adChannel;
            }
            // Map.get gives null when the key is absent, and that null is returned without being
            // cached.
            adChannel = WalleChannelReader.getChannelInfo(os.app()).getExtraInfo().get("AdChannel");
        } catch (Exception e) {
            return "0";
        }
        return adChannel;
    }
}
