package com.talrovio.onesdk.wrapper;

/**
 * Reporting is a no-op here; calls are accepted and ignored.
 */
public class BcoreDataImp implements IReportPoint {

    @Override
    public void eventReport(int type, String two, int subject) {
    }

    @Override
    public void eventReport(int eventType, String messageCode, int subjectId, String dstid) {
    }
}
