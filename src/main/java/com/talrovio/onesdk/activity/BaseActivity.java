package com.talrovio.onesdk.activity;

import android.app.Activity;

/**
 * SDK内页面的基类
 */
public class BaseActivity extends Activity {
}
