package com.telrirex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrovio.backend.BackendStub;
import com.talrovio.onesdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import layaair.game.Market.GameEngine;
import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;

/**
 * The start command (mvn -B test -Dtest=AppStart; its name keeps it out of the default run): the program
 * under Robolectric as Android runs it, printing what the screen holds and what the game is told. It also
 * holds the launch and screen helpers of the app's tests.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    static ActivityController<MainActivity> controller;

    /** Backend stand-in up, records cleared, then MainActivity launched (OneSDKApplication comes from the manifest). */
    static MainActivity launch() throws Exception {
        BackendStub.start();
        BackendStub.REQUESTS.clear();
        BackendStub.ANSWERS.clear();
        GameEngine.CALLS.clear();
        ConchJNI.SCRIPTS.clear();
        ExportJavaFunction.CALLBACKS.clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** Runs the main looper, the clock going with real time, until cond holds; at most 10 s. */
    static boolean until(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return true;
    }

    /** Launch, agree to the privacy terms, wait for the engine: the app as the game finds it. */
    static MainActivity started() throws Exception {
        MainActivity a = launch();
        until(() -> find(text(R.string.agree_enter)) != null);
        find(text(R.string.agree_enter)).performClick();
        until(() -> GameEngine.CALLS.contains("init 3"));
        return a;
    }

    static String text(int id) {
        return controller.get().getString(id);
    }

    static List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) shown.add(d);
        }
        return shown;
    }

    /** The view showing this text in the top-most showing dialog that has one. */
    static View find(String text) {
        List<Dialog> shown = dialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            View v = find(shown.get(i).getWindow().getDecorView(), text);
            if (v != null) return v;
        }
        return null;
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    static void texts(View v, List<String> into) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) into.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), into);
        }
    }

    private final Set<Dialog> seen = new HashSet<>();
    private View screen;
    private int logs, calls, scripts, callbacks;

    /** Prints what changed since the last look: dialogs, the activity's view, what the app and the game got. */
    private boolean look() {
        for (Dialog d : dialogs()) {
            if (seen.add(d)) {
                List<String> t = new ArrayList<>();
                texts(d.getWindow().getDecorView(), t);
                System.out.println("[screen] dialog " + d.getClass().getSimpleName() + " " + t);
            }
        }
        View content = ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        if (content != screen && content != null) {
            System.out.println("[screen] activity shows " + content.getClass().getName());
        }
        screen = content;
        List<ShadowLog.LogItem> app = ShadowLog.getLogsForTag("myTag_MainActivity");
        for (; logs < app.size(); logs++) {
            if (app.get(logs).msg.startsWith("OneSDK")) System.out.println("[app] " + app.get(logs).msg);
        }
        for (; calls < GameEngine.CALLS.size(); calls++) System.out.println("[engine] " + GameEngine.CALLS.get(calls));
        for (; scripts < ConchJNI.SCRIPTS.size(); scripts++) System.out.println("[game] RunJS " + ConchJNI.SCRIPTS.get(scripts));
        for (; callbacks < ExportJavaFunction.CALLBACKS.size(); callbacks++) {
            System.out.println("[game] CallBackToJS " + ExportJavaFunction.CALLBACKS.get(callbacks));
        }
        return false;
    }

    @Test
    public void start() throws Exception {
        System.out.println("[backend] stand-in on 127.0.0.1:" + BackendStub.PORT);
        launch();
        String agree = text(R.string.agree_enter);
        until(() -> look() || find(agree) != null);
        look();
        System.out.println("[user] taps " + agree);
        find(agree).performClick();
        until(() -> look() || GameEngine.CALLS.contains("init 3"));
        long settled = System.currentTimeMillis() + 1000;
        until(() -> look() || System.currentTimeMillis() > settled);
        List<String> paths = new ArrayList<>();
        BackendStub.REQUESTS.forEach(r -> paths.add(r.getString("path")));
        System.out.println("[backend] answered " + paths);
        BackendStub.stop();
    }
}
