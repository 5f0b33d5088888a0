/*
 * Holds string constants for other code to share: five key names ending in "_cookie", and a
 * separate name in SP_NAME.
 */
package com.talrovio.android.framework.common;

public class Consts {

    /**
     * Four of the key values mix cases, as in "notchUp_cookie", so callers must use these exact
     * strings.
     */
    public static final String KEY_DEVICE_COOKIE = "device_cookie";
    public static final String KEY_NOTCHUP_COOKIE = "notchUp_cookie";
    public static final String KEY_NOTCHDOWN_COOKIE = "notchDown_cookie";
    public static final String KEY_NOTCHRIGHT_COOKIE = "notchRight_cookie";
    public static final String KEY_NOTCHLEFT_COOKIE = "notchLeft_cookie";

    public static final String SP_NAME = "utils_spUtils";
}
