package com.talrovio.android.framework.http.body;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A request body given as a whole; it replaces the body made from the request's fields.
 */
public interface RequestBody {

    long getContentLength();

    void writeTo(OutputStream out) throws IOException;
}
