package com.talrovio.android.framework.http;

import android.text.TextUtils;

import com.talrovio.android.framework.http.annotation.HttpRequest;
import com.talrovio.android.framework.http.app.ParamsBuilder;
import com.talrovio.android.framework.http.body.RequestBody;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * A request. Subclasses carry @HttpRequest and hold their parameters as fields (private ones too):
 * every non-null, non-static field is sent under its own name.
 */
public class RequestParams {

    private final HttpRequest httpRequest;
    private String uri;
    private String path;
    private ParamsBuilder builder;
    private final LinkedHashMap<String, String> headers = new LinkedHashMap<>();
    /**
     * No retry unless a builder sets one: a POST such as an order must not be sent twice.
     */
    private int maxRetryCount = 0;
    private List<String> urlList = new ArrayList<>();
    private boolean asJsonContent;
    private RequestBody requestBody;
    private String saveFilePath;
    private boolean autoResume;
    private boolean autoRename;
    private boolean cancelFast;
    private Executor executor;

    public RequestParams() {
        this(null);
    }

    /**
     * A plain URL; a subclass with @HttpRequest gets its URL from the builder instead.
     */
    public RequestParams(String uri) {
        this.uri = uri;
        HttpRequest found = null;
        for (Class<?> cls = getClass(); found == null && cls != RequestParams.class; cls = cls.getSuperclass()) {
            found = cls.getAnnotation(HttpRequest.class);
        }
        httpRequest = found;
        if (httpRequest != null) {
            path = httpRequest.path();
        }
    }

    /**
     * Runs the builder: URI (unless one was given), then params and sign.
     */
    void build() throws Throwable {
        if (httpRequest == null) {
            return;
        }
        if (builder == null) {
            builder = httpRequest.builder().newInstance();
        }
        if (TextUtils.isEmpty(uri)) {
            uri = builder.buildUri(this, httpRequest);
        }
        builder.buildParams(this);
        builder.buildSign(this, new String[0]);
    }

    ParamsBuilder getBuilder() {
        return builder;
    }

    /**
     * The fields of the subclasses, up to RequestParams, in declaration order; null values are left out.
     */
    LinkedHashMap<String, Object> getEntityParams() {
        LinkedHashMap<String, Object> params = new LinkedHashMap<>();
        for (Class<?> cls = getClass(); cls != RequestParams.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                        || params.containsKey(field.getName())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(this);
                    if (value != null) {
                        params.put(field.getName(), value);
                    }
                } catch (IllegalAccessException ignored) {
                }
            }
        }
        return params;
    }

    String getUri() {
        return uri;
    }

    public String getPath() {
        return path;
    }

    /**
     * Replaces an earlier value of the same header.
     */
    public void setHeader(String name, String value) {
        headers.put(name, value);
    }

    LinkedHashMap<String, String> getHeaders() {
        return headers;
    }

    public void setMaxRetryCount(int maxRetryCount) {
        this.maxRetryCount = maxRetryCount;
    }

    int getMaxRetryCount() {
        return maxRetryCount;
    }

    /**
     * Attempt k goes to urlList[k] (the last one when there are more attempts than URLs).
     */
    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }

    List<String> getUrlList() {
        return urlList;
    }

    /**
     * A POST sends its fields as one JSON object (nested objects stay objects, numbers stay numbers).
     */
    public void setAsJsonContent(boolean asJsonContent) {
        this.asJsonContent = asJsonContent;
    }

    boolean isAsJsonContent() {
        return asJsonContent;
    }

    public void setRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
    }

    RequestBody getRequestBody() {
        return requestBody;
    }

    /**
     * Makes the request a download: the response body goes to this file and the result is the File.
     */
    public void setSaveFilePath(String saveFilePath) {
        this.saveFilePath = saveFilePath;
    }

    String getSaveFilePath() {
        return saveFilePath;
    }

    /**
     * Kept only: no download resumes or renames, each starts afresh into saveFilePath.
     */
    public void setAutoResume(boolean autoResume) {
        this.autoResume = autoResume;
    }

    public void setAutoRename(boolean autoRename) {
        this.autoRename = autoRename;
    }

    /**
     * cancel() closes the live connection at once instead of letting the transfer run out.
     */
    public void setCancelFast(boolean cancelFast) {
        this.cancelFast = cancelFast;
    }

    boolean isCancelFast() {
        return cancelFast;
    }

    public void setExecutor(Executor executor) {
        this.executor = executor;
    }

    Executor getExecutor() {
        return executor;
    }

    @Override
    public String toString() {
        return uri + " " + getEntityParams();
    }
}
