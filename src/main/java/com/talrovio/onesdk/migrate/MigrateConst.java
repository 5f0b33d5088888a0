/*
 * Holds the string keys for the migrate module: its module name, the function name for creating a
 * migration code, and two result keys.
 */
package com.talrovio.onesdk.migrate;

public class MigrateConst {

    public static final String MODULE_NAME = "migrate";
    /**
     * 创建迁移码
     */
    public static final String FUNC_CREATE_CODE = "createCode";

    /**
     * 新用户id
     */
    public static final String KEY_NEW_TICKET = "new_ticket";
    /**
     * 用户token
     */
    public static final String KEY_TOKEN = "token";
}
