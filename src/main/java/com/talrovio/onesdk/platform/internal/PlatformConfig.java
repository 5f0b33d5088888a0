/*
 * Keeps one process-wide registry that maps each sdk_id to that SDK's string settings. The single
 * instance is created lazily with double-checked locking on the volatile field.
 */
package com.talrovio.onesdk.platform.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * 平台sdk_list配置，按sdk_id保存
 */
public class PlatformConfig {

    private static volatile PlatformConfig mInstance;
    /**
     * Outer key is the sdk_id and the value is that SDK's settings; the map is only ever written
     * through setMap.
     */
    private final Map<String, Map<String, String>> mConfigs = new HashMap<>();

    public static PlatformConfig getInstance() {
        if (mInstance == null) {
            synchronized (PlatformConfig.class) {
                if (mInstance == null) {
                    mInstance = new PlatformConfig();
                }
            }
        }
        return mInstance;
    }

    public void setMap(Map<String, String> sdkConfig, String sdkId) {
        // A second call with the same sdkId replaces the earlier map, and the caller's map is
        // stored by reference, not copied.
        mConfigs.put(sdkId, sdkConfig);
    }
}
