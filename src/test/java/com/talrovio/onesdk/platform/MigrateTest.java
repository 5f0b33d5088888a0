/*
 * Walks account migration through AppRun with one test. The first login opens the migrate page and
 * verifies the page's account. A second login reuses the kept account through verifyEx without
 * opening the page. Logout, confirmed in a dialog, tells the game and removes the kept token from
 * preferences. setUp and tearDown give each run a fresh SDK and backend stub.
 */
package com.talrovio.onesdk.platform;

import static com.talrovio.onesdk.AppRun.CALLBACKS;
import static com.talrovio.onesdk.AppRun.callback;
import static com.talrovio.onesdk.AppRun.find;
import static com.talrovio.onesdk.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.talrovio.backend.BackendStub;
import com.talrovio.onesdk.AppRun;
import com.talrovio.onesdk.R;
import com.telrirex.JSBridge;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import layaair.game.Market.GameEngine;
import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;

/** Account migration mode: the getConfig answer carries "url". */
@RunWith(RobolectricTestRunner.class)
public class MigrateTest {

    @Before
    public void setUp() throws Exception {
        AppRun.start();
    }

    @After
    public void tearDown() throws Exception {
        AppRun.finish();
    }

    @Test
    public void loginOnTheMigratePageThenAgainThroughVerifyExAndLogoutInTheDialog() throws Exception {
        AppRun.migrate();
        Activity a = AppRun.launch();
        // init 200 comes with the config: the game starts while the first-run privacy dialog still waits
        assertTrue(until(() -> GameEngine.CALLS.contains("init 3")));
        // The privacy dialog is still open at this point, after the game has started.
        assertNotNull(find(a.getString(R.string.agree_enter)));

        WebView page = AppRun.h5Login("{\"token\":\"h5-token\",\"user_name\":\"player1\",\"sign\":\"h5-sign\",\"user_id\":\"77\"}");
        // The page must load exactly the URL from the getConfig answer.
        assertEquals(AppRun.H5_URL, shadowOf(page).getLastLoadedUrl());
        // substring(6) drops "login " from the kept callback string.
        assertEquals(200, JSONObject.parseObject(callback("login").substring(6)).getIntValue("code"));
        assertEquals("77", BackendStub.requests("verify").get(0).getString("user_id"));
        // The game also gets its own OpenLogin result through ExportJavaFunction.
        assertTrue(ExportJavaFunction.CALLBACKS.stream().anyMatch(c -> c.startsWith("JSBridge.OpenLogin {")));

        // the next login verifies the kept account (verifyEx), then the SDK login (verify)
        Thread.sleep(1100);
        // Clearing the kept callbacks makes callback("login") wait for the second login instead of
        // returning the first.
        CALLBACKS.clear();
        JSBridge.OpenLogin("");
        assertEquals(200, JSONObject.parseObject(callback("login").substring(6)).getIntValue("code"));
        JSONObject verifyEx = BackendStub.requests("verifyEx").get(0);
        assertEquals("player1", verifyEx.getString("user_name"));
        assertEquals("h5-token", verifyEx.getString("token"));
        // Each of the two logins sends one verify request.
        assertEquals(2, BackendStub.requests("verify").size());
        // No activity is started, so the migrate page is not opened again.
        assertNull(shadowOf(a).getNextStartedActivity());

        JSBridge.Logout("");
        assertTrue(until(() -> find(a.getString(R.string.confirm)) != null));
        find(a.getString(R.string.confirm)).performClick();
        assertEquals(200, JSONObject.parseObject(callback("logout").substring(7)).getIntValue("code"));
        // The logout reaches the game as a script that names PlatformLogout.
        assertTrue(until(() -> ConchJNI.SCRIPTS.stream().anyMatch(s -> s.contains("PlatformLogout"))));
        // The kept account lives in the "loveUserInfo" preferences; its token has to be gone after
        // logout.
        SharedPreferences kept = a.getSharedPreferences("loveUserInfo", Activity.MODE_PRIVATE);
        assertNull(kept.getString("token", null));
    }
}
