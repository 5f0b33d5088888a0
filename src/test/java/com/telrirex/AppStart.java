package com.telrirex;

import static com.talrovio.onesdk.AppRun.find;
import static com.talrovio.onesdk.AppRun.until;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrovio.backend.BackendStub;
import com.talrovio.onesdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import layaair.game.Market.GameEngine;
import layaair.game.browser.ConchJNI;
import layaair.game.browser.ExportJavaFunction;

/**
 * The start command, not a test (its name keeps it out of the default run): mvn -B test -Dtest=AppStart.
 * The backend stand-in comes up, Robolectric creates OneSDKApplication from the manifest and launches
 * MainActivity; the user agrees to the privacy terms. It prints what the screen holds, what the app gets
 * from the SDK and what the game is told, as the app goes.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private MainActivity activity;
    private final Set<Dialog> seen = new HashSet<>();
    private View screen;
    private int logs, calls, scripts, callbacks;

    @Test
    public void start() throws Exception {
        BackendStub.start();
        System.out.println("[backend] stand-in on 127.0.0.1:" + BackendStub.PORT);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String agree = activity.getString(R.string.agree_enter);
        until(() -> look() || find(agree) != null);
        look();
        System.out.println("[user] taps " + agree);
        find(agree).performClick();
        until(() -> look() || GameEngine.CALLS.contains("init 3"));
        int[] looks = {0};
        until(() -> look() || ++looks[0] > 50);
        List<String> paths = new ArrayList<>();
        BackendStub.REQUESTS.forEach(r -> paths.add(r.getString("path")));
        System.out.println("[backend] answered " + paths);
        BackendStub.stop();
    }

    /** Prints what changed since the last look; always false, so it can ride in a wait's condition. */
    private boolean look() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && seen.add(d)) {
                List<String> t = new ArrayList<>();
                texts(d.getWindow().getDecorView(), t);
                System.out.println("[screen] dialog " + d.getClass().getSimpleName() + " " + t);
            }
        }
        List<ShadowLog.LogItem> app = ShadowLog.getLogsForTag("myTag_MainActivity");
        for (; logs < app.size(); logs++) {
            if (app.get(logs).msg.startsWith("OneSDK")) System.out.println("[app] " + app.get(logs).msg);
        }
        for (; calls < GameEngine.CALLS.size(); calls++) System.out.println("[engine] " + GameEngine.CALLS.get(calls));
        for (; scripts < ConchJNI.SCRIPTS.size(); scripts++) System.out.println("[game] RunJS " + ConchJNI.SCRIPTS.get(scripts));
        for (; callbacks < ExportJavaFunction.CALLBACKS.size(); callbacks++) {
            System.out.println("[game] CallBackToJS " + ExportJavaFunction.CALLBACKS.get(callbacks));
        }
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (content != screen && content != null) {
            System.out.println("[screen] activity shows " + content.getClass().getName());
        }
        screen = content;
        return false;
    }

    private static void texts(View v, List<String> into) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) into.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), into);
        }
    }
}
