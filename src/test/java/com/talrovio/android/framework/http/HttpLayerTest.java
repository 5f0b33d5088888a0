/*
 * Each test starts a fresh local server and points AasSDKHandler at it, then drives SDK calls and
 * inspects both the listener's answers and the raw requests the server captured. AasSDK callbacks
 * are recorded as text in answers and awaited by polling. Direct OSHttpManager calls use listener,
 * which reduces every result or error to its code. setUp and tearDown bracket each test because
 * the handler is a shared singleton and one test rewrites server_url in the shared ConfigHandler.
 */
package com.talrovio.android.framework.http;

import static com.talrovio.onesdk.AppRun.until;
import static com.talrovio.testing.LocalServer.hmac;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.talrovio.aassdk.AasSDKHandler;
import com.talrovio.aassdk.AasSDKListener;
import com.talrovio.android.framework.json.JSONObject;
import com.talrovio.android.framework.os;
import com.talrovio.onesdk.config.ConfigHandler;
import com.talrovio.onesdk.http.HttpBackListener;
import com.talrovio.onesdk.http.OSHttpManager;
import com.talrovio.onesdk.http.request.ReqGetAasSwitch;
import com.talrovio.onesdk.http.request.ReqLoginLoveVerifyEx;
import com.talrovio.onesdk.http.response.RespDTO;
import com.talrovio.testing.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

/**
 * The HTTP layer through the SDK's own requests (aassdk, onesdk), against a server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpLayerTest {

    /**
     * Replaced in each setUp and closed in tearDown.
     */
    private LocalServer server;
    /** Answers reaching the aassdk listener: "method code msg data". */
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        os.Ext.init(app, app);
        // Reloaded here and in tearDown so every test starts from the asset config.
        ConfigHandler.getInstance().initConfigFile(app);
        server = LocalServer.start();
        // setup() runs the activity through create, start and resume before init receives it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // App id 10 and key app-key are the values that the sign checks below recompute; the base
        // URL points at the local server.
        AasSDKHandler.getInstance().init(activity, "10", "app-key", "3", server.url() + "/v1/api", "{}", new AasSDKListener() {
            public void onQueryRealNameStateSuccess(int code, String msg, String info) {
            }

            public void onSetRealNameStateSuccess(int code, String msg, String info) {
                answers.add("set " + code + " " + msg + " " + info);
            }

            public void onGetRealNameLevelStateSuccess(int code, String msg, String bean) {
            }

            public void onCanPayStateSuccess(int code, String msg, String canPay) {
                answers.add("canPay " + code + " " + msg + " " + canPay);
            }

            public void onHeartBeatResult(int code, String msg, String bean) {
            }
        });
    }

    @After
    public void tearDown() {
        server.close();
        // server_url back to the asset's value for later tests
        ConfigHandler.getInstance().initConfigFile(RuntimeEnvironment.getApplication());
    }

    /**
     * GET sends the fields (and sign) as query, POST as a form body; the answers are parsed by the
     * parser named on AsRespDTO, into the type the callback declares.
     */
    @Test
    public void getSendsQueryPostSendsFormBody() throws Exception {
        server.on("/v1/api/pay/addiction", r -> LocalServer.Reply.json("{\"code\":200,\"msg\":\"ok\",\"data\":\"yes\"}"));
        server.on("/v1/api/realName", r -> LocalServer.Reply.json("{\"code\":200,\"msg\":\"ok\",\"data\":{\"level\":3}}"));

        // amount 600 must show up in the GET query string.
        AasSDKHandler.getInstance().canPay("600");
        awaitAnswers(1);
        // The third argument is sent as id_card in the POST body.
        AasSDKHandler.getInstance().setRealNameInfo("u1", "Name", "id-9", "1", "1");
        awaitAnswers(2);

        // The data string yes reaches onCanPayStateSuccess as is.
        assertEquals("canPay 200 ok yes", answers.get(0));
        // For set, the object data arrives as JSON text.
        assertTrue(answers.get(1), answers.get(1).startsWith("set 200 ok {") && answers.get(1).contains("\"level\":3"));
        LocalServer.Request get = server.requests("/v1/api/pay/addiction").get(0);
        assertEquals("GET", get.method);
        assertTrue(get.query, get.query.contains("amount=600"));
        // The sign covers app_id and timestamp only, not the amount.
        assertEquals(hmac("app_id=10&timestamp=" + get.param("timestamp"), "app-key"), get.param("sign"));
        LocalServer.Request post = server.requests("/v1/api/realName").get(0);
        assertEquals("POST", post.method);
        // No query string on POST; fields such as id_card travel in the form body instead.
        assertEquals(null, post.query);
        assertTrue(post.bodyText(), post.bodyText().contains("id_card=id-9"));
        assertEquals(hmac("app_id=10&timestamp=" + post.param("timestamp"), "app-key"), post.param("sign"));
    }

    /** A non-2xx answer (HttpException: code, message, body) and a refused connection reach onError. */
    @Test
    public void errorAnswersReachOnError() throws Exception {
        server.on("/v1/api/pay/addiction", r -> LocalServer.Reply.status(500, "boom"));
        AasSDKHandler.getInstance().canPay("1");
        awaitAnswers(1);
        // The failure reaches onCanPayStateSuccess with code -1, a null msg, and text that holds
        // the status code and the body.
        assertTrue(answers.get(0), answers.get(0).startsWith("canPay -1 null errorCode: 500")
                && answers.get(0).endsWith("result: boom"));

        // With the server closed the connection is refused, and that failure must also reach the
        // listener with -1.
        server.close();
        AasSDKHandler.getInstance().canPay("1");
        awaitAnswers(2);
        assertTrue(answers.get(1), answers.get(1).startsWith("canPay -1 null "));
    }

    /** The blocking call returns the typed result (AsSyncRespDTO) on the calling thread. */
    @Test
    public void syncCallReturnsParsedResult() {
        server.on("/v1/api/pay/addiction", r -> LocalServer.Reply.json("{\"code\":200,\"msg\":\"ok\",\"data\":{\"pay\":1}}"));

        // No waiting is needed: the call blocks until the answer is parsed.
        String result = AasSDKHandler.getInstance().canPaySync("5");

        assertNotNull(result);
        // The returned text holds the whole reply, both code and data.
        assertTrue(result, result.contains("\"code\":200") && result.contains("\"pay\":1"));
    }

    /** setAsJsonContent: the fields go as one JSON object; an object field nests, numbers stay numbers. */
    @Test
    public void jsonContentNestsObjects() throws Exception {
        server.on("/v1/api/verifyEx", r -> LocalServer.Reply.json("{\"code\":200,\"msg\":\"ok\"}"));
        // Built by hand instead of through AasSDKHandler; setDomain points it at the local server.
        ReqLoginLoveVerifyEx request = new ReqLoginLoveVerifyEx();
        request.setAsJsonContent(true);
        // An int field, so the JSON body can be checked for a number rather than a string.
        request.app_id = 12;
        request.token = "t";
        JSONObject sdk = new JSONObject();
        sdk.put("model", "x");
        request.sdk = sdk;
        request.setDomain(server.url() + "/v1/api");
        List<Integer> codes = new ArrayList<>();

        OSHttpManager.getInstance().sendPost(request, listener(codes));
        assertTrue(until(() -> codes.size() == 1));

        assertEquals(Integer.valueOf(200), codes.get(0));
        JSONObject body = JSONObject.parseObject(server.requests("/v1/api/verifyEx").get(0).bodyText());
        // Comparing with the Integer 12 fails if app_id was sent as a string.
        assertEquals(12, body.get("app_id"));
        // sdk is nested as an object, not as its text.
        assertEquals("x", body.getJSONObject("sdk").getString("model"));
    }

    /** With several server_url mirrors, a refused connection moves on to the next mirror. */
    @Test
    public void transportFailureMovesToNextMirror() throws Exception {
        server.on("/v1/api/getAasSwitch", r -> LocalServer.Reply.json("{\"code\":200,\"msg\":\"ok\"}"));
        // Takes a free loopback port and closes it, leaving an address that refuses connections.
        int deadPort;
        try (ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            deadPort = socket.getLocalPort();
        }
        // The dead mirror comes first, so the request must fail there and then move to the live
        // one.
        ConfigHandler.getInstance().setConfigInfo("server_url",
                "[\"http://127.0.0.1:" + deadPort + "/v1/api\",\"" + server.url() + "/v1/api\"]");
        List<Integer> codes = new ArrayList<>();

        ReqGetAasSwitch request = new ReqGetAasSwitch();
        request.setSign();
        OSHttpManager.getInstance().sendGet(request, listener(codes));
        assertTrue(until(() -> codes.size() == 1));

        assertEquals(Integer.valueOf(200), codes.get(0));
        // Exactly one request reached the live server.
        assertEquals(1, server.requests("/v1/api/getAasSwitch").size());
    }

    /**
     * Maps success and error alike to the response code, so a test can wait on one list size
     * whatever the outcome.
     */
    private static HttpBackListener<RespDTO<String>> listener(List<Integer> codes) {
        return new HttpBackListener<RespDTO<String>>() {
            public void onResult(RespDTO<String> result) {
                codes.add(result.getCode());
            }

            public void onError(RespDTO respDTO) {
                codes.add(respDTO.getCode());
            }

            public void onFinish() {
            }
        };
    }

    private void awaitAnswers(int count) throws InterruptedException {
        // At least count, so an extra late answer does not make the wait fail.
        assertTrue(until(() -> answers.size() >= count));
    }
}
