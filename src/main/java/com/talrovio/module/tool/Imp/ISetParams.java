/*
 * Declares setSign(), the hook a request-parameter class such as ReqIpParams implements to compute
 * its sign field.
 */
package com.talrovio.module.tool.Imp;

public interface ISetParams {

    // 默认参数： device_id，osdk_conf_id，time（有序）
    void setSign();

}
