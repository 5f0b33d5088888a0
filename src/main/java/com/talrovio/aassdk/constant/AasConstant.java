/*
 * Shared integer codes 1 to 8 and one message string. AAS_REAL_NAME_LEVEL_ADULT and
 * AAS_DATA_PROCESSING_FAILED are not final, so they can be reassigned, and the former shares the
 * value 4 with AAS_UN_REAL_NAME_NO_CONTINUE.
 */
package com.talrovio.aassdk.constant;

public class AasConstant {

    public final static int AAS_HAVE_REAL_NAME_MINOR_CONTINUE = 1;

    public final static int AAS_HAVE_REAL_NAME_MINOR_NO_CONTINUE = 2;
    public final static int AAS_UN_REAL_NAME_CONTINUE = 3;
    public final static int AAS_UN_REAL_NAME_NO_CONTINUE = 4;
    public static int AAS_REAL_NAME_LEVEL_ADULT = 4;

    public static final int AAS_GUEST_CONTINUE = 5;
    public static final int AAS_GUEST_NO_CONTINUE = 6;
    public static final int AAS_MINOR_TOO_LATE_NO_CONTINUE = 7;
    public static final int AAS_GUEST_FIRST = 8;

    public static String AAS_DATA_PROCESSING_FAILED = "数据处理失败";
}
