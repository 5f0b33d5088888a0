/*
 * Base class for pluggable SDK modules: a subclass supplies a name, a version and a callFunc that
 * dispatches on a function name, and the host forwards activity and application lifecycle events
 * to the overridable hooks. init records the activity and listener, and a module counts as
 * initialised once a non-null listener is set. Most hooks only log; onNewIntent, onActivityResult
 * and onSaveInstanceState also log each extra in the bundle they receive.
 */
package com.talrovio.onesdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import com.talrovio.android.framework.common.util.LogUtils;
import com.talrovio.onesdk.wrapper.OnModuleListener;

import java.util.Map;
import java.util.Set;

public abstract class BaseModule {

    protected Activity mActivity;

    protected OnModuleListener mModuleListener;

    public BaseModule() {
    }

    /**
     * 模块是否初始化过
     *
     * @return 模块是否初始化过
     */
    public boolean isInit() {
        // Calling init with a null listener leaves the module reported as not initialised.
        return mModuleListener != null;
    }

    public abstract String getModuleName();

    public abstract String getModuleVersion();

    /**
     * 模块调用
     *
     * @param funcName 方法名
     * @param params   方法参数
     */
    public abstract Object callFunc(String funcName, Map<String, Object> params);

    public Activity getActivity() {
        return mActivity;
    }

    public OnModuleListener getModuleListener() {
        // Returns ModuleManager's listener, not the one passed to init; the field only drives
        // isInit.
        return ModuleManager.getInstance().getModuleListener();
    }

    public void init(Activity activity, Map<String, String> params, OnModuleListener onModuleListener) {
        // The params map is not used here, so subclasses that need it override this method; the
        // null from the two-argument overload is passed through as it is.
        LogUtils.i("module: " + getModuleName() + "_v" + getModuleVersion() + " init");
        mActivity = activity;
        mModuleListener = onModuleListener;
    }

    public void init(Activity activity, OnModuleListener onModuleListener) {
        init(activity, null, onModuleListener);
    }

    public void setLanguage(Map<String, String> params) {

    }

    protected void resetActivity(Activity activity) {
        // Swaps only the activity and keeps the listener, so isInit is unchanged.
        this.mActivity = activity;
    }


    public void onResume() {
        LogUtils.i(getModuleName() + "  onResume ");
    }

    public void onPause() {
        LogUtils.i(getModuleName() + "  onPause ");
    }

    public void onRestart() {
        LogUtils.i(getModuleName() + "  onRestart ");
    }

    public void onCreate(Bundle savedInstanceState) {

    }

    public void onStart() {

    }

    public void onStop() {

    }

    public void onNewIntent(Intent intent) {
        LogUtils.i(getModuleName() + "  onNewIntent ");
        // A null intent is skipped; null extras are handled inside printLog.
        if (intent != null) {
            printLog(InnerConst.KEY_ON_NEW_INTENT, intent.getExtras());
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.i(getModuleName() + "  onActivityResult requestCode: " + requestCode + " resultCode: " + resultCode + " data");
        if (data != null) {
            printLog(InnerConst.KEY_ON_ACTIVITY_RESULT, data.getExtras());
        }

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtils.i(getModuleName() + "  onRequestPermissionsResult requestCode: " + requestCode);

    }

    public void onSaveInstanceState(Bundle outState) {
        LogUtils.i(getModuleName() + "  onSaveInstanceState ");
        printLog(InnerConst.KEY_ON_SAVE_INSTANCE_STATE, outState);

    }

    public void onConfigurationChanged(Configuration newConfig) {
        LogUtils.i(getModuleName() + "  onConfigurationChanged ");

    }

    public void onDestroy() {
        LogUtils.i(getModuleName() + "  onDestroy ");
    }

    public void dispatchTouchEvent(MotionEvent ev) {

    }

    public void attachBaseContext(Application application, Context base, String configPath) {

    }

    public void appOnCreate(Context context) {

    }

    public void appOnLowMemory() {

    }

    public void appOnConfigurationChanged(Configuration configuration) {

    }

    private void printLog(String keyFunc, Bundle bundle) {
        // A null bundle logs nothing; otherwise each key is logged with its value on its own debug
        // line, prefixed by the callback name.
        if (bundle != null) {
            Set<String> keySet = bundle.keySet();
            for (String key : keySet) {
                LogUtils.d(keyFunc + " key: " + key + " value: " + bundle.get(key));
            }
        }
    }
}
