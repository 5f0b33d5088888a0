package com.talrovio.android.framework.json;

/**
 * JSON parse error of the framework; unchecked.
 */
public class JSONException extends RuntimeException {

    public JSONException(String message) {
        super(message);
    }

    public JSONException(String message, Throwable cause) {
        super(message, cause);
    }
}
