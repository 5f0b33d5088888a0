/*
 * Request type for batch log uploads, sent to path batchlog/v4 on the log_url host with
 * StatsBaseParamsBuilder-built parameters.
 */
package com.talrovio.analysis.http.request;

import com.talrovio.analysis.http.StatsBaseParamsBuilder;
import com.talrovio.android.framework.http.RequestParams;
import com.talrovio.android.framework.http.annotation.HttpRequest;

@HttpRequest(host = "log_url", path = "batchlog/v4", builder = StatsBaseParamsBuilder.class)
public class ReqReportLogParams extends RequestParams {
}
