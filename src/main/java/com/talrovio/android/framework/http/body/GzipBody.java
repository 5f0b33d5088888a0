/*
 * Compresses the string into gzip bytes once, when the body is built, and keeps them in memory, so
 * the length reported to the connection always matches the bytes written later.
 */
package com.talrovio.android.framework.http.body;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

/**
 * The text in the given charset, gzip-compressed. The Content-Encoding header is set by the
 * request's builder.
 */
public class GzipBody implements RequestBody {

    private final byte[] content;

    public GzipBody(String content, String charset) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(bytes);
        gzip.write(content.getBytes(charset));
        // close() finishes the gzip stream and writes its trailer; taking the bytes before it
        // would give a truncated stream.
        gzip.close();
        this.content = bytes.toByteArray();
    }

    @Override
    public long getContentLength() {
        return content.length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(content);
        out.flush();
    }
}
