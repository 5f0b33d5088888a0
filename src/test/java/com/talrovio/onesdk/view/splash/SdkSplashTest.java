/*
 * Tests the SDK splash given by config "splash" and the server splash list in getConfig's
 * "upgrade". The first test launches MainActivity: the splash shows an image, then a video, then
 * init goes on while the upgrade splash is downloaded and cached. Other tests close the splash
 * twice from a non-main thread, and drop the cached splash when its download fails. AppRun.finish
 * clears the "splash" config after each test.
 */
package com.talrovio.onesdk.view.splash;

import static com.talrovio.onesdk.AppRun.find;
import static com.talrovio.onesdk.AppRun.until;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSONObject;
import com.talrovio.backend.BackendStub;
import com.talrovio.onesdk.AppRun;
import com.talrovio.onesdk.R;
import com.talrovio.onesdk.config.ConfigHandler;
import com.talrovio.onesdk.openapi.OneSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** The SDK splash (other_resource "splash") and the server splash of getConfig's "upgrade". */
@RunWith(RobolectricTestRunner.class)
public class SdkSplashTest {
    /**
     * Files under this prefix are served from BackendStub.FILES.
     */
    private static final String SERVED = "http://127.0.0.1:18089/files/";

    @Before
    public void setUp() throws Exception {
        AppRun.start();
    }

    @After
    public void tearDown() throws Exception {
        AppRun.finish();
    }

    @Test
    public void splashShowsItsImageAndVideoThenInitGoesOnAndTheUpgradeSplashIsDownloaded() throws Exception {
        // The test expects the first entry on the image view and the second on the video view.
        ConfigHandler.getInstance().setConfigInfo("splash", "[{\"splash_time\":1,\"splash_type\":1},{\"splash_time\":1,\"splash_type\":2}]");
        // The bytes are compared one for one with the saved file.
        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        // Only s2.png is served, and the cache is expected to point at that file.
        BackendStub.FILES.put("s2.png", image);
        BackendStub.ANSWERS.put("getConfig", new JSONObject().fluentPut("data", new JSONObject().fluentPut("upgrade",
                upgrade(SERVED + "s1.png", SERVED + "s2.png"))));
        Activity a = AppRun.launch();

        SplashView splash = splash(a);
        assertNotNull(splash);
        ImageView image1 = splash.findViewById(R.id.iv_loading);
        VideoView video = splash.findViewById(R.id.vv_loading);
        assertNotNull(image1.getDrawable());
        // until lets the looper clock run with real time, so the 1-second image entry gives way to
        // the video.
        assertTrue(until(() -> video.getVisibility() == View.VISIBLE && image1.getVisibility() == View.INVISIBLE));
        // Ending the video is triggered by hand through its completion listener.
        shadowOf(video).getOnCompletionListener().onCompletion(null);

        // The privacy dialog shows that init went on after the splash.
        assertTrue(until(() -> find(a.getString(R.string.agree_enter)) != null));
        assertNull(splash(a));
        File saved = new File(a.getFilesDir(), "splash/s2.png");
        assertTrue(until(saved::exists));
        assertArrayEquals(image, Files.readAllBytes(saved.toPath()));
        assertEquals(saved.getAbsolutePath(), ConfigHandler.getInstance().getCacheSplashInfo().getFilePath());
    }

    /** The game opens the splash, then closes it twice from its own thread. */
    @Test
    public void splashClosedTwiceByTheGameIsGone() throws Exception {
        ConfigHandler.getInstance().setConfigInfo("splash", "[{\"splash_time\":1,\"splash_type\":1}]");
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        OneSDK.openSplash(a);
        assertNotNull(splash(a));
        // Both closes run off the main thread; idling then runs whatever they posted, and the
        // splash must be gone with no error from the second close.
        Thread game = new Thread(() -> {
            OneSDK.closeSplash();
            OneSDK.closeSplash();
        });
        game.start();
        game.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(splash(a));
    }

    @Test
    public void failedDownloadDropsTheCachedSplash() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // gone.png is not in BackendStub.FILES, so its download fails; the cache is expected to
        // clear and no file to be left.
        ConfigHandler.getInstance().setCacheSplashInfo(upgrade(SERVED + "s1.png", SERVED + "gone.png"), a);
        assertNotNull(ConfigHandler.getInstance().getCacheSplashInfo());

        assertTrue(until(() -> ConfigHandler.getInstance().getCacheSplashInfo() == null));
        assertFalse(new File(a.getFilesDir(), "splash/gone.png").exists());
    }

    private static String upgrade(String first, String second) {
        // Builds an "upgrade" object with two entries, shown for 1 and 2 seconds.
        return "{\"splash\":[{\"splash\":\"" + first + "\",\"splash_time\":1,\"splash_type\":1},"
                + "{\"splash\":\"" + second + "\",\"splash_time\":2,\"splash_type\":1}]}";
    }

    /**
     * Only direct children of the content view are searched.
     */
    private static SplashView splash(Activity a) {
        ViewGroup content = a.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof SplashView) return (SplashView) content.getChildAt(i);
        }
        return null;
    }
}
