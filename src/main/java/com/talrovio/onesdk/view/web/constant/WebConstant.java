/*
 * Shared constants for the web views: base page addresses for two environments, title-bar theme
 * codes, message codes for H5 page events, and the kind of page to open.
 */
package com.talrovio.onesdk.view.web.constant;

public class WebConstant {
    public final static String GUEST_URL = "http://service.alpha.example/#/";
    public final static String FORUM_URL = "http://service.alpha.example/#/index";
    public final static String GUEST_URL_INTERNAL = "http://service.beta.example/#/";
    public final static String FORUM_URL_INTERNAL = "http://forum.beta.example/#/index";
    /* 0默认样式 1无标题栏 2黑色标题栏 3白色标题栏 */
    public static final int THEME_WITH_TITLE_BAR = 0;
    public static final int THEME_NO_TITLE_BAR = 1;
    public static final int THEME_BAR_DARK = 2;
    public static final int THEME_BAR_LIGHT = 3;

    /**
     * Each group uses its own small integer range, so values repeat across groups and are only
     * meaningful when compared within the same group.
     */
    public static final int WEBVIEW_LOADURL = 0;
    public static final int H5_LOADING_COUNT = 1;
    public static final int H5_CLOSE = 2;
    public static final int H5_LOGIN_SUCCESS = 3;
    public static final int H5_OPEN_BROWSER = 4;

    public static final int TYPE_OPEN_LOGIN = 1;
    public static final int TYPE_OPEN_PAY = 2;
}
