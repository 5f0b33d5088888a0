package com.talrovio.android.framework.exception;

public class DbException extends Exception {

    public DbException(String detailMessage) {
        super(detailMessage);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
