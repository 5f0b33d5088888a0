/*
 * Receives the raw response DTO from the PlatformHttp request methods.
 */
package com.talrovio.onesdk.platform.internal.callback;

import com.talrovio.onesdk.http.response.RespDTO;

public interface OSCommonListener  {
    void onFinish(RespDTO data);
}
