package com.talrovio.android.framework.exception;

/**
 * A response whose code is not 2xx; result holds the body the server sent with it.
 */
public class HttpException extends Exception {

    private final int code;
    private final String result;

    public HttpException(int code, String detailMessage, String result) {
        super(detailMessage);
        this.code = code;
        this.result = result;
    }

    @Override
    public String toString() {
        return "errorCode: " + code + ", msg: " + getMessage() + ", result: " + result;
    }
}
