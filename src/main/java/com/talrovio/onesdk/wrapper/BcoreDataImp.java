/*
 * Implements both IReportPoint overloads as empty methods, so every report call is accepted and
 * discarded.
 */
package com.talrovio.onesdk.wrapper;

public class BcoreDataImp implements IReportPoint {

    @Override
    public void eventReport(int type, String twoType, int subType) {
    }

    @Override
    public void eventReport(int type, String twoType, int subType, String dstId) {
    }
}
