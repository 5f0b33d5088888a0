/*
 * Holder for the expired value in a log-upload reply, bound through its getter and setter.
 */
package com.talrovio.analysis.http.response.bean;

/**
 * 上报成功后服务端返回的时间偏移（秒）
 */
public class ResponseLogBean {
    /**
     * Zero when the reply leaves the field out.
     */
    private int expired;

    public int getExpired() {
        return expired;
    }

    public void setExpired(int expired) {
        this.expired = expired;
    }

    @Override
    public String toString() {
        return "ResponseLogBean{" +
                "expired=" + expired +
                '}';
    }
}
