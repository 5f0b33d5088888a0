/*
 * Logs each request's params before it runs and its response code after it returns, then turns the
 * response string into the result. A RespDTO target is parsed and reduced by its parser method,
 * and any other target gets the raw string back.
 */
package com.talrovio.onesdk.http.response;

import com.talrovio.android.framework.JsonUtils;
import com.talrovio.android.framework.common.util.LogUtils;
import com.talrovio.android.framework.http.app.ResponseParser;
import com.talrovio.android.framework.http.request.UriRequest;

import java.lang.reflect.Type;

/**
 * 返回JSON字符串解析转化
 *
 */
public class JsonResponseParser implements ResponseParser<String> {
	@Override
	public void beforeRequest(UriRequest request) throws Throwable {
		LogUtils.d(request.getParams().toString());
	}

	@Override
	public void afterRequest(UriRequest request) throws Throwable {
		LogUtils.d("response code:" + request.getResponseCode());
	}

	@Override
	public Object parse(Type resultType, Class<?> resultClass, String result)
			throws Throwable {
		// The check is an exact class match, so a subclass of RespDTO falls through to the raw
		// string.
		if (resultClass == RespDTO.class) {
			RespDTO respDto = JsonUtils.parseObject(result, resultType);
			return respDto.parser();
		} else {
			return result;
		}
	}
}
