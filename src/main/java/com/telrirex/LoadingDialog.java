/*
 * A modal loading screen that uses the Splash style and the loding_view layout. dismissLoading
 * closes it and clears MainActivity.mLoadingDialog, so later null checks skip it, and back-key
 * presses are consumed so the user can't close it.
 */
package com.telrirex;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.talrovio.yjzm.gf.R;

public class LoadingDialog extends Dialog {
    public static String TAG="LoadingDialog";
    public LoadingDialog(Context context) {
        super(context, R.style.Splash);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.loding_view);
    }

    public void showLoading(){
        LogUtil.i(TAG, "showLoading");
        this.show();
    }

    public void dismissLoading(){
        LogUtil.i(TAG, "dismissLoading");
        this.dismiss();

        MainActivity.mLoadingDialog = null;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 屏蔽返回键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }
}
