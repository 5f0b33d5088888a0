/*
 * Holds a single union_code string with a plain getter and setter.
 */
package com.talrovio.onesdk.http.response.bean;

/**
 * onesdk迁移bean
 *
 */
public class OSMigrateBean {
    private String union_code;

    public String getUnion_code() {
        return union_code;
    }

    public void setUnion_code(String union_code) {
        this.union_code = union_code;
    }
}
