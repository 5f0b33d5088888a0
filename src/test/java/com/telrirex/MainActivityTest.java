package com.telrirex;

import static com.talrovio.onesdk.AppRun.find;
import static com.talrovio.onesdk.AppRun.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talrovio.analysis.http.StatsBaseParamsBuilder;
import com.talrovio.analysis.internal.DataHandler;
import com.talrovio.analysis.internal.ReportHandler;
import com.talrovio.backend.BackendStub;
import com.talrovio.onesdk.AppRun;
import com.talrovio.onesdk.R;
import com.talrovio.onesdk.base.ModuleManager;
import com.talrovio.onesdk.platform.PlatformCallback;
import com.talrovio.onesdk.view.web.view.WebviewActivity;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Map;

import layaair.game.Market.GameEngine;
import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;

/** The app's features, run from MainActivity with JSBridge called as the game's JS calls it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        AppRun.start();
    }

    @After
    public void tearDown() throws Exception {
        AppRun.finish();
    }

    /** Launched, privacy agreed, engine started: the app as the game finds it. */
    private static MainActivity started() throws Exception {
        MainActivity a = AppRun.launch();
        String agree = a.getString(R.string.agree_enter);
        until(() -> find(agree) != null);
        find(agree).performClick();
        until(() -> GameEngine.CALLS.contains("init 3"));
        return a;
    }

    private static MainActivity loggedIn() throws Exception {
        MainActivity a = started();
        JSBridge.OpenLogin("");
        until(() -> !ExportJavaFunction.CALLBACKS.isEmpty());
        return a;
    }

    /** The code of the last SendToJS with this event key, or null. */
    private static Integer sent(String eventKey) {
        Integer code = null;
        for (String script : ConchJNI.SCRIPTS) {
            JSONObject event = JSON.parseObject(script.substring(script.indexOf('{'), script.lastIndexOf('}') + 1));
            if (eventKey.equals(event.getString("eventKey"))) code = event.getInteger("code");
        }
        return code;
    }

    private static String call(String key, String data) {
        return JSBridge.CallPlatformFunc(new JSONObject().fluentPut("key", key).fluentPut("data", data).toJSONString());
    }

    private static int code(String callback) {
        return JSON.parseObject(callback.substring(callback.indexOf(' ') + 1)).getIntValue("code");
    }

    // Start: config requested, privacy agreed, init 200, the engine's view on screen.
    @Test
    public void startShowsEngineAfterInit() throws Exception {
        MainActivity a = started();
        assertEquals(200, code(AppRun.callback("init")));
        assertEquals("1001", BackendStub.requests("getConfig").get(0).getString("osdk_conf_id"));
        assertTrue(GameEngine.CALLS.contains("set_option gameUrl=https://res.game.example/game_res/index.js"));
        assertEquals(View.class, ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0).getClass());
        assertEquals(a, JSBridge.mMainActivity);
    }

    // An init failure shows the restart dialog instead of the game.
    @Test
    public void initFailureOffersRestart() throws Exception {
        AppRun.launch();
        PlatformCallback.getInstance().initResult("init failed", -1);
        until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请重启游戏", shadowOf(dialog).getMessage().toString());
        assertTrue(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).hasOnClickListeners());
        assertFalse(GameEngine.CALLS.contains("init 3"));
    }

    // Privacy: links open WebviewActivity; disagree asks again, "read again" goes back, "exit" ends the app.
    @Test
    public void privacyRefusalExitsAndLinksOpenWebPage() throws Exception {
        MainActivity a = AppRun.launch();
        String notAgree = a.getString(R.string.not_agree);
        until(() -> find(notAgree) != null);
        WebView page = (WebView) find(v -> v instanceof WebView);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://127.0.0.1:18089/h5/license");
        Intent link = shadowOf(a).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), link.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18089/h5/license", link.getStringExtra("url"));

        String readAgain = a.getString(com.talrovio.yjzm.gf.R.string.read_again);
        find(notAgree).performClick();
        until(() -> find(readAgain) != null);
        find(readAgain).performClick();
        until(() -> find(readAgain) == null);
        find(notAgree).performClick();
        String exit = a.getString(com.talrovio.yjzm.gf.R.string.exit_game);
        until(() -> find(exit) != null);
        find(exit).performClick();
        assertEquals(200, code(AppRun.callback("exit")));
        assertFalse(GameEngine.CALLS.contains("init 3"));
    }

    // Login: vivo account, server verify, the game gets the user; a refused verify gives -1.
    @Test
    public void loginGivesGameTheVerifiedUser() throws Exception {
        loggedIn();
        assertEquals(VivoUnionSDK.ACCOUNT_UID, BackendStub.requests("verify").get(0).getString("user_id"));
        assertEquals(Integer.valueOf(1), sent("UpdateSdkLoginBtn"));
        String answer = ExportJavaFunction.CALLBACKS.get(0);
        assertTrue(answer, answer.startsWith("JSBridge.OpenLogin {") && answer.contains("\"osdk_ticket\""));
        assertEquals("uuid-" + VivoUnionSDK.ACCOUNT_UID, MainActivity.uuid);

        BackendStub.ANSWERS.put("verify", new JSONObject().fluentPut("code", 500).fluentPut("msg", "refused"));
        Thread.sleep(1100); // logins closer than 1 s apart are dropped
        JSBridge.OpenLogin("");
        until(() -> Integer.valueOf(-1).equals(sent("UpdateSdkLoginBtn")));
        assertEquals(Integer.valueOf(-1), sent("UpdateSdkLoginBtn"));
        assertEquals(1, ExportJavaFunction.CALLBACKS.size());
    }

    // Role reports reach vivo; enter_server also sets the stats base parameters.
    @Test
    public void roleReportsReachPlatform() throws Exception {
        loggedIn();
        String role = "{\"serverId\":\"7\",\"serverName\":\"s7\",\"roleId\":\"r1\",\"roleName\":\"hero\",\"roleLevel\":3,"
                + "\"vipLevel\":0,\"roleCTime\":1700000000,\"serverOpenTime\":1690000000,\"ac\":\"";
        for (String ac : new String[]{"enter_server", "create_role", "role_level_up", "change_name"}) {
            JSBridge.Statistics(role + ac + "\"}");
        }
        // a creation time in milliseconds is only warned of
        JSBridge.Statistics(role.replace("1700000000,", "1700000000000,") + "enter_server\"}");
        until(() -> roleReports() == 5);
        assertEquals(5, roleReports());
        Map<?, ?> base = (Map<?, ?>) ModuleManager.getInstance().call("stat_sdk", "getNewBaseParams", null);
        assertEquals("r1", base.get("user_id"));
        assertEquals(7, base.get("server_id"));
    }

    private static long roleReports() {
        return ShadowLog.getLogsForTag("VivoUnionSDK-standin").stream()
                .filter(l -> l.msg.startsWith("role info role r1 level 3 name hero")).count();
    }

    // Pay: the server creates the order from the pay fields; vivo leaves it unpaid.
    @Test
    public void payCreatesOrderAndStaysUnpaid() throws Exception {
        loggedIn();
        AppRun.CALLBACKS.clear();
        JSBridge.Pay("{\"money\":6,\"productId\":\"p6\",\"productName\":\"60 gems\",\"productDesc\":\"gems\","
                + "\"exchange\":\"10\",\"extension\":\"ext-1\"}");
        assertTrue(AppRun.callback("payOrderId").contains("order-"));
        assertFalse(code(AppRun.callback("pay")) == 200);
        JSONObject order = BackendStub.requests("createOrder").get(0);
        assertEquals(600, order.getIntValue("amount"));
        assertEquals("p6", order.getString("product_id"));
        assertEquals("uuid-" + VivoUnionSDK.ACCOUNT_UID, order.getString("sdk_uuid"));
    }

    // Logout (after the in-land confirm), by the game's Logout or by CallPlatformFunc: the game gets PlatformLogout.
    @Test
    public void logoutTellsGame() throws Exception {
        MainActivity a = loggedIn();
        String confirm = a.getString(R.string.confirm);
        JSBridge.Logout("");
        until(() -> find(confirm) != null);
        find(confirm).performClick();
        until(() -> sent("PlatformLogout") != null);
        assertEquals(Integer.valueOf(0), sent("PlatformLogout"));

        ConchJNI.SCRIPTS.clear();
        Thread.sleep(1100); // logouts closer than 1 s apart are dropped
        call("PlatformLogout", "");
        until(() -> find(confirm) != null);
        find(confirm).performClick();
        until(() -> sent("PlatformLogout") != null);
        assertEquals(Integer.valueOf(0), sent("PlatformLogout"));
    }

    // Exit: the back key, vivo confirms, exit 200 (the app's System.exit is kept from the test JVM).
    @Test
    public void backKeyExits() throws Exception {
        MainActivity a = started();
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(200, code(AppRun.callback("exit")));
    }

    // Stats: open_app and the game's reports go up in the next batch, and sent rows leave the database.
    @Test
    public void statsAreUploaded() throws Exception {
        started();
        call("statsReport", "enter_select");
        until(() -> DataHandler.getInstance().queryDatas().stream().anyMatch(e -> e.getSubType() == 4003));
        StatsBaseParamsBuilder.setURL(); // the log host of the config, whatever an earlier test set
        ReportHandler.getInstance().httpClientBatchReport(); // the batch timer's turn
        until(() -> DataHandler.getInstance().queryDatas().isEmpty());
        assertTrue(uploaded(), uploaded().contains("1001 ") && uploaded().contains("4003 "));
        assertTrue(DataHandler.getInstance().queryDatas().isEmpty());
    }

    private static String uploaded() {
        StringBuilder subTypes = new StringBuilder();
        for (JSONObject batch : BackendStub.requests("batchlog/v4")) {
            batch.getJSONArray("sdk").forEach(e -> subTypes.append(((JSONObject) e).getString("sub_type")).append(' '));
        }
        return subTypes.toString();
    }

    // Device id: the one the SDK sends its server.
    @Test
    public void deviceIdIsTheSdksOwn() throws Exception {
        loggedIn();
        String id = call("GetDeviceId", "");
        assertFalse(id.isEmpty());
        assertEquals(id, JSON.parseObject(BackendStub.requests("verify").get(0).getString("sdk")).getString("device_id"));
    }

    // Optional features: answers go back through SendToJS; the configured customer page opens.
    @Test
    public void optionalFeaturesAnswerGame() throws Exception {
        MainActivity a = started();
        call("HasUserCenter", "");
        call("HasCusomerService", "");
        call("HasRemoveUser", "");
        assertEquals(Integer.valueOf(0), sent("HasUserCenter"));
        assertEquals(Integer.valueOf(1), sent("HasCusomerService"));
        assertEquals(Integer.valueOf(0), sent("HasRemoveUser"));
        call("OpenUserCenter", "");
        call("RemoveUser", "");
        call("CustomerService", "");
        until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").startsWith("http://127.0.0.1:18089/customer"));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    // Splash, then loading until the game's load_res_success.
    @Test
    public void splashGivesWayToLoadingUntilResourcesLoad() throws Exception {
        started();
        assertTrue(MainActivity.mSplashDialog.isShowing());
        JSBridge.hideSplash();
        until(() -> MainActivity.mLoadingDialog != null);
        LoadingDialog loading = MainActivity.mLoadingDialog;
        assertFalse(MainActivity.mSplashDialog.isShowing());
        assertTrue(loading.isShowing());
        call("statsReport", "load_res_success");
        until(() -> !loading.isShowing());
        assertFalse(loading.isShowing());
        assertNull(MainActivity.mLoadingDialog);

        // load_res_success before the posted hideSplash has run still closes the loading dialog
        JSBridge.hideSplash();
        call("statsReport", "load_res_success");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(MainActivity.mLoadingDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    // OpenLink opens a view intent; GetApkPackageName is the application id.
    @Test
    public void openLinkAndPackageName() throws Exception {
        MainActivity a = started();
        call("OpenLink", "http://127.0.0.1:18089/news");
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:18089/news", view.getDataString());
        assertEquals("com.talrovio.yjzm.vivo", JSBridge.GetApkPackageName());
    }

    // Lifecycle: activity events reach the SDK modules and the engine (onDestroy is left out: the
    // platform's onDestroy ends the process).
    @Test
    public void lifecycleReachesModulesAndEngine() throws Exception {
        started();
        GameEngine.CALLS.clear();
        ShadowLog.clear();
        AppRun.controller.pause().stop().restart().start().resume();
        assertEquals(List.of("onPause", "onStop", "onResume"), GameEngine.CALLS);
        for (String module : new String[]{"stat_sdk", "tool_sdk"}) {
            assertTrue(module, ShadowLog.getLogsForTag("OneSDK").stream().anyMatch(l -> l.msg.startsWith(module + "  onPause")));
        }
    }
}
