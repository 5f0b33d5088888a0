package com.telrirex;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import com.talrovio.yjzm.gf.R;

/**
 * Full-screen splash shown while the SDK starts and the game loads; JSBridge.hideSplash closes it and
 * puts up the loading dialog. It cannot be closed with the back key.
 */
public class SplashDialog extends Dialog {
    public static String TAG="SplashDialog";
    public SplashDialog(Context context) {
        super(context, R.style.Splash);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_dialog);
    }

    public void showSplash(){
        LogUtil.i(TAG, "showSplash");
        this.show();
    }

    public void dismissSplash(){
        LogUtil.i(TAG, "dismissSplash");
        this.dismiss();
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
