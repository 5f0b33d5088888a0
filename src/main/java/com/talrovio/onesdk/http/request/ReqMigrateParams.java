/*
 * Request for the createUnionCode path on the SERVER_A host, carrying a token and a seconds
 * timestamp taken when the object is built.
 */
package com.talrovio.onesdk.http.request;

import com.talrovio.android.framework.http.RequestParams;
import com.talrovio.android.framework.http.annotation.HttpRequest;
import com.talrovio.onesdk.http.BaseParamsBuilder;

/**
 * 创建union code接口
 */
@HttpRequest(builder = BaseParamsBuilder.class, host = BaseParamsBuilder.SERVER_A, path = "createUnionCode")
public class ReqMigrateParams extends RequestParams {

    public String token;
    public String timestamp = String.valueOf(System.currentTimeMillis() / 1000);

}
