/*
 * Callback interfaces through which platform code reports that init or the protocol step has
 * finished, and the outcomes of a real-name query or a certification.
 */
package com.talrovio.onesdk.platform;

public class PlatformListener {

    /**
     * 初始化完成回调
     */
    public interface initCallBack {
        void finish();
    }

    /**
     * 协议回调
     */
    public interface protocolCallBack {
        void finish();
    }

    public interface QueryCertifyListener {

        void onSuccess(int code, String result);

        void onFailed(String result);
    }

     public interface ICertifyResultListener {
        void onSuccess( String result);

        void onFailed( String result);
    }

}
