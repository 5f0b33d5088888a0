/*
 * Drives the anti-addiction flow end to end through AppRun. setUp turns on migrate mode and all
 * four getAasSwitch switches in the backend stub, launches MainActivity, logs a fresh account in
 * on the migrate page and waits for the certification dialog. Each test then either cancels
 * certification and drives the heartbeat answer through enterGame, or certifies with an id card of
 * a chosen age and pays. Results are read from the "code" of the app callbacks kept by AppRun and
 * from the requests BackendStub recorded.
 */
package com.talrovio.onesdk.aas;

import static com.talrovio.onesdk.AppRun.callback;
import static com.talrovio.onesdk.AppRun.find;
import static com.talrovio.onesdk.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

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

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import layaair.game.Market.GameEngine;

/** Anti-addiction in migrate mode, every switch of getAasSwitch on: real name, pay limits, heartbeat. */
@RunWith(RobolectricTestRunner.class)
public class AntiAddictionTest {
    private Activity a;

    /** The player logs in on the migrate page and, not yet named, is asked to certify. */
    @Before
    public void setUp() throws Exception {
        AppRun.start();
        AppRun.migrate();
        BackendStub.ANSWERS.put("getAasSwitch", new JSONObject().fluentPut("data", new JSONObject()
                .fluentPut("open_login_real_name", true).fluentPut("open_login_addiction", true)
                .fluentPut("open_pay_real_name", true).fluentPut("open_pay_addiction", true)));
        a = AppRun.launch();
        // "init 3" in GameEngine.CALLS is the sign that the game has started; the login below is
        // only sent after it.
        assertTrue(until(() -> GameEngine.CALLS.contains("init 3")));
        // a new account each time: the stand-in keeps the real names it was given
        AppRun.h5Login("{\"token\":\"t\",\"user_name\":\"p\",\"sign\":\"s\",\"user_id\":\"" + System.nanoTime() + "\"}");
        // The certification dialog opening right after login is what marks the new account as not
        // yet named.
        assertTrue(until(() -> find(a.getString(R.string.certify_title)) != null));
    }

    @After
    public void tearDown() throws Exception {
        AppRun.finish();
    }

    @Test
    public void heartbeatDialogCertifiesAndTheAdultThenPays() throws Exception {
        // Cancelling certification leaves the player unnamed, yet login still has to report code
        // 200.
        find(a.getString(R.string.cancel)).performClick();
        assertEquals(200, code("login"));
        // With heartbeat type 4 the test expects a dialog that offers both quit and certify.
        enterGame(4, "未实名用户体验时间已到");
        assertTrue(until(() -> find("未实名用户体验时间已到") != null));
        assertNotNull(find(a.getString(R.string.quit)));

        // The certify button in the heartbeat dialog opens the same form; once an adult is named,
        // the heartbeat dialog is expected to close and pay to reach createOrder.
        find(a.getString(R.string.certify_btn)).performClick();
        certify(30);
        assertTrue(until(() -> find("未实名用户体验时间已到") == null));
        pay();
        assertTrue(until(() -> !BackendStub.requests("createOrder").isEmpty()));
    }

    @Test
    public void expiredPlayTimeHeartbeatQuitsTheGame() throws Exception {
        find(a.getString(R.string.cancel)).performClick();
        assertEquals(200, code("login"));
        enterGame(2, "今日游戏时间已用完");
        assertTrue(until(() -> find("今日游戏时间已用完") != null));
        // Type 2 offers no way to certify, only quit.
        assertNull(find(a.getString(R.string.certify_btn)));

        find(a.getString(R.string.quit)).performClick();
        // Quit ends in an "exit" callback with code 200; AppRun keeps that call from the app so
        // the JVM goes on.
        assertEquals(200, code("exit"));
    }

    @Test
    public void refusedPayOfAMinorCreatesNoOrder() throws Exception {
        // Certifying as 14 during login makes every later pay a minor's pay.
        certify(14);
        assertEquals(200, code("login"));
        pay();

        // substring(4) drops "pay " from the kept "pay json" string. A refused pay reports code -1
        // and creates no order, and the stub records a pay/addiction check with level "2".
        JSONObject pay = JSONObject.parseObject(callback("pay").substring(4));
        assertEquals(-1, pay.getIntValue("code"));
        assertEquals("2", BackendStub.requests("pay/addiction").get(0).getString("level"));
        assertTrue(BackendStub.requests("createOrder").isEmpty());
    }

    /** Fills the certification dialog with an id card of this age and sends it. */
    private void certify(int age) throws Exception {
        // The form is only usable once its id field exists; the birth date is today less age years
        // and one more day, so the holder has fully reached that age.
        assertTrue(until(() -> hinted(R.string.certify_id_tip) != null));
        ((EditText) hinted(R.string.certify_name_tip)).setText("张三");
        ((EditText) hinted(R.string.certify_id_tip)).setText("110101"
                + LocalDate.now().minusYears(age).minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE) + "1234");
        // The form is sent, and the test waits until it closes before going on.
        find(a.getString(R.string.certify_btn)).performClick();
        assertTrue(until(() -> hinted(R.string.certify_id_tip) == null));
    }

    private View hinted(int hint) {
        // Fields are found by hint because an empty EditText shows no text to match.
        return find(v -> v instanceof EditText && a.getString(hint).contentEquals(((EditText) v).getHint()));
    }

    /** The game enters a server (which starts the heartbeat); the stand-in answers the beat with this type. */
    private void enterGame(int type, String content) {
        // The heartbeat answer is set before entering the server, so the first beat already gets
        // it.
        BackendStub.ANSWERS.put("heartbeat", new JSONObject().fluentPut("data", new JSONObject()
                .fluentPut("type", type).fluentPut("title", "防沉迷提示").fluentPut("content", content)));
        JSBridge.Statistics("{\"ac\":\"enter_server\",\"serverId\":1,\"serverName\":\"s1\",\"roleId\":\"r1\","
                + "\"roleName\":\"n1\",\"roleLevel\":1,\"vipLevel\":0,\"roleCTime\":1700000000,\"serverOpenTime\":1700000000}");
    }

    private void pay() {
        JSBridge.Pay("{\"money\":6,\"productId\":\"diamond60\",\"productName\":\"60钻石\",\"productDesc\":\"60钻石\","
                + "\"exchange\":\"10\",\"extension\":\"e\"}");
    }

    /**
     * The callback string is "func json", so func.length() + 1 characters are skipped; for "login"
     * that is 6.
     */
    private static int code(String func) throws Exception {
        return JSONObject.parseObject(callback(func).substring(func.length() + 1)).getIntValue("code");
    }
}
