/*
 * Declares one callback that receives a module name, a function name and a result string.
 */
package com.talrovio.onesdk.wrapper;

public interface OnModuleListener {
    public void onModule(String moduleName, String funcName, String result);
}
