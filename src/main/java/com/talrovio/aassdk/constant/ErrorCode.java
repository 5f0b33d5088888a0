/*
 * Status codes; HttpBackListener.onError always reports FAILURE for every error.
 */
package com.talrovio.aassdk.constant;

public class ErrorCode {
    public final static int SUCCESS = 200;//请求成功
    public final static int FAILURE = -1;//内部错误-1
    public final static int NETWORK_FAILURE = -3;//网络异常
}
