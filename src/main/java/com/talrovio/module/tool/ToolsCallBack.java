/*
 * Packs a result code and message into a JSON object and passes it to the listener held by the
 * ToolsModule singleton, tagged with this module's name and the given function name. It returns
 * true once delivered, or logs a warning and returns false when no listener is set.
 */
package com.talrovio.module.tool;

import com.talrovio.android.framework.common.util.LogUtils;
import com.talrovio.android.framework.json.JSONObject;
import com.talrovio.onesdk.wrapper.OnModuleListener;

public class ToolsCallBack {

    public static boolean result(String funcName, int code, String msg) {
        JSONObject result = new JSONObject();
        result.put("code", code);
        result.put("msg", msg);
        OnModuleListener listener = ToolsModule.getInstance()
                .getModuleListener();
        if (listener == null) {
            LogUtils.w("ShareModule funcName=" + funcName
                    + " callback failed, ModuleListener is null");
            return false;
        }
        listener.onModule(ToolsConst.MODULE_NAME, funcName,
                result.toJSONString());
        return true;
    }
}
