/*
 * Request for the bindUnionCode path on the SERVER_A host, carrying a token and a union code, with
 * its URL built by BaseParamsBuilder.
 */
package com.talrovio.onesdk.http.request;

import com.talrovio.android.framework.http.RequestParams;
import com.talrovio.android.framework.http.annotation.HttpRequest;
import com.talrovio.onesdk.http.BaseParamsBuilder;

/**
 * 绑定union code接口
 */
@HttpRequest(builder = BaseParamsBuilder.class, host = BaseParamsBuilder.SERVER_A, path = "bindUnionCode")
public class ReqBindUnionCode extends RequestParams {

    public String token;

    public String union_code;
}
