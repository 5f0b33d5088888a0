// Stand-in for the vivo union SDK (com.vivo.unionsdk.open), a sign-in and billing service not served here.
// Only the members VivoImpl uses.
package com.vivo.unionsdk.open;

public class OrderResultInfo {
    private final String mCpOrderNumber;
    private final String mTransNo;

    public OrderResultInfo(String cpOrderNumber, String transNo) {
        mCpOrderNumber = cpOrderNumber;
        mTransNo = transNo;
    }

    public String getCpOrderNumber() {
        return mCpOrderNumber;
    }

    public String getTransNo() {
        return mTransNo;
    }
}
