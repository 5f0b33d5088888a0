/*
 * Holds the app id, secret and domain for the aas service and the lovesdk domain, each read once
 * from ConfigHandler when this class is first initialised. A key that is not configured yields "".
 * Because these are static finals, ConfigHandler must already hold its config when any of them is
 * first touched, and later config changes are never seen here.
 */
package com.talrovio.onesdk.platform.internal;

import com.talrovio.onesdk.config.ConfigConst;
import com.talrovio.onesdk.config.ConfigHandler;
import com.talrovio.onesdk.http.LoveSDKParamsBuilder;

/**
 * 迁移模式用到的aas与lovesdk参数，取自配置（首次使用时读取）
 */
public class PlatformConst {

    public static final String AAS_APPID = ConfigHandler.getInstance().getConfigInfo(ConfigConst.AAS_APP_ID, "");

    public static final String AAS_APPSECRET = ConfigHandler.getInstance().getConfigInfo(ConfigConst.AAS_APP_KEY, "");

    public static final String AAS_DOMAIN = ConfigHandler.getInstance().getConfigInfo(ConfigConst.AAS_DOMAIN, "");

    /**
     * This key comes from LoveSDKParamsBuilder.SERVER_A, not from ConfigConst like the three
     * above.
     */
    public static final String LOVESDK_DOMAIN = ConfigHandler.getInstance().getConfigInfo(LoveSDKParamsBuilder.SERVER_A, "");
}
