/*
 * Drives AasSDK end to end against a local HTTP server under Robolectric: a real-name query
 * (async, then blocking), then heartbeats through foreground, background and foreground again. The
 * listener appends each callback as text to a thread-safe list that the test polls with until,
 * since callbacks may come from other threads. The singleton is quit in finally so its state does
 * not carry into other tests.
 */
package com.talrovio.aassdk;

import static com.talrovio.onesdk.AppRun.until;
import static com.talrovio.testing.LocalServer.hmac;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.talrovio.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class AasSDKTest {

    /**
     * App key passed to init and used again to recompute the expected sign values.
     */
    private static final String KEY = "aas-test-key";

    /** Real-name query and heartbeat reach the listener; beats are sent only while the app is in the foreground. */
    @Test
    public void realNameAndHeartbeatReachTheListenerWhileInForeground() throws Exception {
        List<String> results = new CopyOnWriteArrayList<>();
        AasSDKListener listener = new AasSDKListener() {
            public void onQueryRealNameStateSuccess(int code, String msg, String info) {
                results.add("query " + code + " " + info);
            }

            public void onSetRealNameStateSuccess(int code, String msg, String info) {
            }

            public void onGetRealNameLevelStateSuccess(int code, String msg, String level) {
            }

            public void onCanPayStateSuccess(int code, String msg, String canPay) {
            }

            public void onHeartBeatResult(int code, String msg, String bean) {
                results.add("beat " + code + " " + bean);
            }
        };
        // The server is closed when the try ends, before the finally block quits the SDK.
        try (LocalServer server = LocalServer.start()) {
            server.on("/v1/api/realName", r -> LocalServer.Reply.json(
                    "{\"code\":200,\"msg\":\"ok\",\"data\":{\"age\":20,\"is_real_name\":true,\"level\":4}}"));
            server.on("/v1/api/heartbeat", r -> LocalServer.Reply.json(
                    "{\"code\":200,\"msg\":\"ok\",\"data\":{\"seq\":42,\"type\":2,\"title\":\"t\",\"content\":\"c\"}}"));
            ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
            // Arguments: app id 2001, the key, 7, the API base on the local server, and the sdk
            // JSON that each heartbeat must carry as its sdk parameter.
            AasSDK.getInstance().init(controller.get(), "2001", KEY, "7", server.url() + "/v1/api", "{\"d\":1}", listener);
            // Brought to the foreground only after init, so the heartbeats started below are
            // allowed to run.
            controller.start().resume();

            AasSDK.getInstance().queryRealNameState("u1", "0");
            assertTrue(until(() -> results.size() == 1));
            // Split with limit 3 keeps the JSON whole: "query 200 {...}" gives ["query", "200",
            // "{...}"], and the third part holds level 4 from the stub.
            assertEquals(4, JSON.parseObject(results.get(0).split(" ", 3)[2]).getIntValue("level"));
            LocalServer.Request query = server.requests("/v1/api/realName").get(0);
            // The sign covers only app_id and the request's own timestamp, so the test rebuilds it
            // from the captured timestamp.
            assertEquals(hmac("app_id=2001&timestamp=" + query.param("timestamp"), KEY), query.param("sign"));
            // the sync query's worker thread ends with it
            long workers = workers();
            // workers was counted before this blocking call; the wait below passes once the
            // pool-named thread count is back to that number.
            assertTrue(AasSDK.getInstance().queryRealNameStateSync("u1", "0").contains("\"level\":4"));
            assertTrue(until(() -> workers() == workers));

            // Started twice on purpose: the single heartbeat request counted after the background
            // period shows the second start adds no extra beat.
            AasSDK.getInstance().startHeartBeat("0", "4", "u1");
            AasSDK.getInstance().startHeartBeat("0", "4", "u1");
            assertTrue(until(() -> results.size() == 2));
            // The beat callback receives the reply's data; type 2 comes from the stub.
            assertEquals(2, JSON.parseObject(results.get(1).split(" ", 3)[2]).getIntValue("type"));
            LocalServer.Request beat = server.requests("/v1/api/heartbeat").get(0);
            assertEquals(hmac("app_id=2001&timestamp=" + beat.param("timestamp"), KEY), beat.param("sign"));
            assertEquals("{\"d\":1}", beat.param("sdk"));

            controller.pause().stop();
            // Six simulated minutes on the main looper while stopped; with the app in the
            // background no further beat may go out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
            // Real-time pause so that a request fired from a worker thread would have reached the
            // server before the count.
            Thread.sleep(500);
            assertEquals(1, server.requests("/v1/api/heartbeat").size());

            controller.start().resume();
            // Back in the foreground, five simulated minutes are enough for the next beat.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
            assertTrue(until(() -> results.size() == 3));
            // The second beat carries seq 42, taken from the first heartbeat reply.
            assertEquals("42", server.requests("/v1/api/heartbeat").get(1).param("seq"));
        } finally {
            // Runs even when an assertion fails, so the singleton's state does not leak into later
            // tests.
            AasSDK.getInstance().quit();
        }
    }

    /**
     * Counts live threads with the pool- prefix that the default Executors thread factory uses, as
     * a measure of SDK workers.
     */
    private static long workers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("pool-")).count();
    }
}
