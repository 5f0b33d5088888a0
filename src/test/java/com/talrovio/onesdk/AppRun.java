package com.talrovio.onesdk;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talrovio.aassdk.AasSDKHandler;
import com.talrovio.backend.BackendStub;
import com.talrovio.onesdk.aas.OneSDKAASManager;
import com.talrovio.onesdk.config.ConfigHandler;
import com.talrovio.onesdk.openapi.OnOneSDKListener;
import com.talrovio.onesdk.openapi.OneSDKHandler;
import com.talrovio.onesdk.platform.PlatformCallback;
import com.talrovio.onesdk.platform.PlatformModule;
import com.talrovio.onesdk.platform.internal.PlatformData;
import com.talrovio.onesdk.view.web.forjs.JSWebObject;
import com.talrovio.onesdk.view.web.view.CustomerWebView;
import com.talrovio.onesdk.view.web.view.WebviewActivity;
import com.telrirex.JSBridge;
import com.telrirex.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.BindException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import layaair.game.Market.GameEngine;
import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;

/**
 * The app run from MainActivity against the backend stand-in (127.0.0.1:18089), one process per test:
 * Robolectric keeps static fields from test to test, so the SDK singletons that hold a run's state start
 * fresh. Every callback the app gets is kept in CALLBACKS ("func json"); "exit" is kept from the app,
 * whose System.exit would end the test JVM.
 */
public final class AppRun {
    /** The migrate page a getConfig "url" names; its query carries the verifyEx app id and key. */
    public static final String H5_URL = "http://127.0.0.1:18089/h5/login?app_id=4001&app_key=test-love-key";
    public static final List<String> CALLBACKS = new CopyOnWriteArrayList<>();
    public static MainActivity activity;
    public static ActivityController<MainActivity> controller;

    /** Fresh SDK state and stand-in, before the test sets the stand-in's answers. */
    public static void start() throws Exception {
        reset();
        // other test JVMs on this machine may hold the port a while
        for (long end = System.currentTimeMillis() + 120_000; ; Thread.sleep(200)) {
            try {
                BackendStub.start();
                break;
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) throw e;
            }
        }
        BackendStub.REQUESTS.clear();
        BackendStub.ANSWERS.clear();
        BackendStub.FILES.clear();
        GameEngine.CALLS.clear();
        ConchJNI.SCRIPTS.clear();
        ExportJavaFunction.CALLBACKS.clear();
        CALLBACKS.clear();
    }

    public static MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        try {
            // the app's own listener, which stays through privacy consent (ModuleManager's is set anew then)
            Field field = OneSDKHandler.class.getDeclaredField("mOneSDKListener");
            field.setAccessible(true);
            OnOneSDKListener app = (OnOneSDKListener) field.get(OneSDKHandler.getInstance());
            field.set(OneSDKHandler.getInstance(), (OnOneSDKListener) (module, func, result) -> {
                CALLBACKS.add(func + " " + result);
                if (!"exit".equals(func)) app.onOneSDK(module, func, result);
            });
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return activity;
    }

    /** Stand-in stopped, and no migrate mode, splash or latched init left to the next test. */
    public static void finish() throws Exception {
        BackendStub.stop();
        ConfigHandler.getInstance().setConfigInfo("splash", "");
        reset();
    }

    /** As in a new process: fresh SDK singletons, and no login or logout of an earlier test counts as a repeat. */
    public static void reset() throws Exception {
        for (Class<?> c : new Class<?>[]{OneSDKHandler.class, PlatformCallback.class, PlatformData.class,
                OneSDKAASManager.class, AasSDKHandler.class}) {
            set(c, "mInstance", null);
        }
        for (String flag : new String[]{"mHasEnterGameToOpenHeart", "mHasStartHeart", "mIsPaySuggestBack"}) {
            set(OneSDKAASManager.class, flag, false);
        }
        Field times = PlatformModule.class.getDeclaredField("mActionTimes");
        times.setAccessible(true);
        Arrays.fill((long[]) times.get(PlatformModule.getInstance()), 0);
    }

    private static void set(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Migrate mode from the stand-in's getConfig answer. */
    public static void migrate() {
        BackendStub.ANSWERS.put("getConfig", new JSONObject().fluentPut("data", new JSONObject().fluentPut("url", H5_URL)));
    }

    /**
     * The game asks for login (JSBridge.OpenLogin); the migrate page opens in WebviewActivity and, as its
     * script would, hands the account to H5SDK.loginSuccess and closes. Returns the page's WebView.
     */
    public static WebView h5Login(String account) throws Exception {
        JSBridge.OpenLogin("");
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertNotNull("no page opened", next[0]);
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, next[0]).setup().get();
        ViewGroup content = page.findViewById(android.R.id.content);
        WebView web = ((CustomerWebView) content.getChildAt(0)).getWebView();
        JSWebObject h5sdk = (JSWebObject) shadowOf(web).getJavascriptInterface("H5SDK");
        h5sdk.loginSuccess(new String[]{account});
        h5sdk.closeH5View();
        return web;
    }

    /** The first callback of this function the app got (waited for), as "func json", or null. */
    public static String callback(String func) throws Exception {
        until(() -> CALLBACKS.stream().anyMatch(c -> c.startsWith(func + " ")));
        return CALLBACKS.stream().filter(c -> c.startsWith(func + " ")).findFirst().orElse(null);
    }

    /** Runs the main looper, its clock going with real time, until cond holds; at most 10 s. */
    public static boolean until(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return true;
    }

    /** The view showing this text in the top-most showing dialog that has one. */
    public static View find(String text) {
        return find(showing(text));
    }

    /** The view showing this text under root. */
    public static View find(View root, String text) {
        return find(root, showing(text));
    }

    private static Predicate<View> showing(String text) {
        return v -> v instanceof TextView && text.contentEquals(((TextView) v).getText());
    }

    public static View find(Predicate<View> which) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View v = shown.get(i).isShowing() ? find(shown.get(i).getWindow().getDecorView(), which) : null;
            if (v != null) return v;
        }
        return null;
    }

    public static View find(View v, Predicate<View> which) {
        if (which.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), which);
            if (found != null) return found;
        }
        return null;
    }
}
