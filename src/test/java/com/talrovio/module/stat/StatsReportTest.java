/*
 * Exercises the stat_sdk report path end to end. An event sent through OneSDK.call is stored as an
 * InternalInfo row, a batch upload sends it to a local server, and the row is removed only once
 * the server answers 200. The upload body is checked against values read from the packaged asset
 * configs, so the test follows whatever game id and client key the assets hold.
 */
package com.talrovio.module.stat;

import static com.talrovio.onesdk.AppRun.until;
import static com.talrovio.testing.LocalServer.hmac;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.talrovio.analysis.http.StatsBaseParamsBuilder;
import com.talrovio.analysis.internal.DataHandler;
import com.talrovio.analysis.internal.InternalInfo;
import com.talrovio.analysis.internal.ReportHandler;
import com.talrovio.android.framework.common.util.AssetsUtils;
import com.talrovio.onesdk.config.ConfigHandler;
import com.talrovio.onesdk.openapi.OneSDK;
import com.talrovio.testing.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class StatsReportTest {

    /** stat_sdk report: stored, uploaded gzipped and signed; rows stay on a server error, go on 200. */
    @Test
    public void reportIsUploadedSignedAndDeletedOnlyOnSuccess() throws Exception {
        try (LocalServer server = LocalServer.start()) {
            // Read by the handler on each request, so the same route answers 500 first and 200
            // after code.set.
            AtomicInteger code = new AtomicInteger(500);
            server.on("/v1/api/batchlog/v4", r -> LocalServer.Reply.json(
                    "{\"code\":" + code.get() + ",\"msg\":\"m\",\"data\":{\"expired\":7}}"));
            // stats_url is set before setURL runs; the upload reaching the local server shows that
            // setURL picked it up.
            ConfigHandler.getInstance().setConfigInfo("stats_url", server.url() + "/v1/api");
            StatsBaseParamsBuilder.setURL();

            Map<String, Object> event = new HashMap<>();
            event.put("log_type", 4);
            event.put("type_name", "load_res");
            event.put("sub_type", 4002);
            event.put("extra", "{\"k\":1}");
            // The map is the report payload; sub_type and extra are checked again in the uploaded
            // body.
            OneSDK.call("stat_sdk", "report", event);
            // Storing happens off the calling path, so the test polls the database.
            assertTrue(until(() -> stored("load_res")));

            ReportHandler.getInstance().httpClientBatchReport();
            assertTrue(until(() -> server.requests("/v1/api/batchlog/v4").size() == 1));
            // Ten rounds of idling the main looper with short sleeps let the answer to the failed
            // upload be handled before the row check.
            for (int i = 0; i < 10; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // A 500 answer leaves the row in place for a later upload.
            assertTrue(stored("load_res"));

            code.set(200);
            ReportHandler.getInstance().httpClientBatchReport();
            assertTrue(until(() -> !stored("load_res")));
            // expired 7 from the 200 answer's data is saved into ConfigHandler.
            assertEquals(7, ConfigHandler.getInstance().getExpired());

            List<LocalServer.Request> sent = server.requests("/v1/api/batchlog/v4");
            LocalServer.Request last = sent.get(sent.size() - 1);
            // The upload is sent gzip-compressed.
            assertEquals("gzip", last.header("Content-Encoding"));
            JSONObject body = JSON.parseObject(last.bodyText());
            // The client_key of the first stat sdk entry in osdk_module_config.json is the signing
            // key.
            String key = JSON.parseObject(AssetsUtils.getAssetsFileData("osdk_module_config.json", RuntimeEnvironment.getApplication()))
                    .getJSONObject("stat").getJSONArray("sdk_list").getJSONObject(0).getJSONObject("extr").getString("client_key");
            String gameId = JSON.parseObject(AssetsUtils.getAssetsFileData("osdk_config.json", RuntimeEnvironment.getApplication()))
                    .getString("osdk_game_id");
            assertEquals(gameId, body.getString("appID"));
            // sign is the HMAC of appID and the body's own time, keyed with that client_key.
            assertEquals(hmac("appID=" + gameId + "&time=" + body.getString("time"), key), body.getString("sign"));
            // The batch may hold other rows, so the event is found by type_name.
            JSONObject sentEvent = body.getJSONArray("sdk").stream().map(o -> (JSONObject) o)
                    .filter(o -> "load_res".equals(o.getString("type_name"))).findFirst().get();
            assertEquals(4002, sentEvent.getIntValue("sub_type"));
            // extra travels as the original string, not as a nested object.
            assertEquals("{\"k\":1}", sentEvent.getString("extra"));
        }
    }

    /**
     * queryDatas may give null, which counts as not stored.
     */
    private static boolean stored(String typeName) {
        List<InternalInfo> rows = DataHandler.getInstance().queryDatas();
        return rows != null && rows.stream().anyMatch(r -> typeName.equals(r.getTypeName()));
    }
}
