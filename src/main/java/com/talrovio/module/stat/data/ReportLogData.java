/*
 * Plain holder for one stat report event: two int codes, a type name and free-form extra text, set
 * and read through bean accessors.
 */
package com.talrovio.module.stat.data;

/**
 * 校验后的上报事件字段：log_type、type_name、sub_type、extra
 */
public class ReportLogData {
    /**
     * Unset ints stay 0 and unset strings stay null; nothing in this class checks the values.
     */
    private int logType;
    private String typeName;
    private int subType;
    private String extra;

    public int getLogType() {
        return logType;
    }

    public void setLogType(int logType) {
        this.logType = logType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
