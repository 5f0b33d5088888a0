/*
 * Declares one method that converts a request result into a RespDTO.
 */
package com.talrovio.onesdk.wrapper;

import com.talrovio.onesdk.http.response.RespDTO;

public interface IResultParser {
    /**
     * @return 将请求结果按照统一的格式进行转换
     */
    public RespDTO parser() ;
}
