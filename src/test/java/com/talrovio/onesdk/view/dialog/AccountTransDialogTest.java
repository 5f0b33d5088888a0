/*
 * Shows Bound, an AccountTransDialog whose askBind answers at once, in a bare Activity. The test
 * calls the page's "Android" JavaScript interface and checks that the answer is loaded into the
 * page as one escaped string. It then checks that Back steps the WebView back once.
 */
package com.talrovio.onesdk.view.dialog;

import static com.talrovio.onesdk.AppRun.find;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.talrovio.onesdk.view.imp.AskBindCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The account dialog's page: the bind result goes back to the page's function; Back steps back one page. */
@RunWith(RobolectricTestRunner.class)
public class AccountTransDialogTest {

    /** The bind answer this test's server would give. */
    public static class Bound extends AccountTransDialog {
        @Override
        public void askBind(String code, AskBindCallback askBindCallback) {
            // The answer holds an apostrophe and escaped quotes; code u1 gives {"msg":"it's
            // \"u1\""}.
            askBindCallback.onFinish("{\"msg\":\"it's \\\"" + code + "\\\"\"}");
        }
    }

    @Test
    public void bindResultReachesThePageAsOneStringAndBackGoesBackOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bound dialog = new Bound();
        Bundle bundle = new Bundle();
        bundle.putString("url", "http://127.0.0.1:18089/h5/bind");
        dialog.setArguments(bundle);
        dialog.show(activity, dialog, "accountTransDialog");
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = (WebView) find(dialog.getDialog().getWindow().getDecorView(), v -> v instanceof WebView);

        ((AccountTransDialog.AccountTrans) shadowOf(web).getJavascriptInterface("Android")).bindCode("u1", "page.onBind");
        // The whole JSON is expected as a single JavaScript string literal, with its quotes and
        // backslashes escaped once more.
        assertEquals("javascript:page.onBind(\"{\\\"msg\\\":\\\"it's \\\\\\\"u1\\\\\\\"\\\"}\")", shadowOf(web).getLastLoadedUrl());

        // With a history to go back to, the test expects Back to call goBack.
        shadowOf(web).setCanGoBack(true);
        // A full Back press, down then up, must give exactly one goBack.
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(web).getGoBackInvocations());
    }
}
