package com.talrovio.android.framework.common.util.readchannel;

import java.util.Map;

/**
 * Channel written into the apk: the channel name and the other keys of the channel block.
 */
public class ChannelInfo {

    private final String channel;
    private final Map<String, String> extraInfo;

    public ChannelInfo(String channel, Map<String, String> extraInfo) {
        this.channel = channel;
        this.extraInfo = extraInfo;
    }

    public String getChannel() {
        return channel;
    }

    public Map<String, String> getExtraInfo() {
        return extraInfo;
    }
}
