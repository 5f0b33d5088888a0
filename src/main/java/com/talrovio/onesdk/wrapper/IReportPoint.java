/*
 * Declares event reporting by type, twoType and subType, with a second overload that adds a dstId
 * string.
 */
package com.talrovio.onesdk.wrapper;

public interface IReportPoint{
    void eventReport(int type, String twoType, int subType);

    void eventReport(int type, String twoType, int subType, String dstId);

}
