package com.talrovio.onesdk.http.request;

import com.talrovio.android.framework.http.RequestParams;
import com.talrovio.android.framework.http.annotation.HttpRequest;
import com.talrovio.onesdk.http.BaseParamsBuilder;

/**
 * 下单接口
 */
@HttpRequest(builder = BaseParamsBuilder.class, host = BaseParamsBuilder.SERVER_A, path = "order")
public class ReqPayOther extends RequestParams {

    /**
     * 订单号
     */
    public String order_id;
    /**
     * 通用透传字段json
     */
    public String extend;
}
