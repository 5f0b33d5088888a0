// Stand-in for the vivo union SDK (com.vivo.unionsdk.open), a sign-in and billing service not served here.
// Only the members VivoImpl uses.
package com.vivo.unionsdk.open;

public class VivoPayInfo {
    private String mCpOrderNo;

    public String getCpOrderNo() {
        return mCpOrderNo;
    }

    public static class Builder {
        private final VivoPayInfo mInfo = new VivoPayInfo();

        // The stand-in keeps only what its pay answer shows; the other fields are taken and dropped.
        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            mInfo.mCpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setExtInfo(String extInfo) {
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            return this;
        }

        public Builder setProductName(String productName) {
            return this;
        }

        public Builder setExtUid(String extUid) {
            return this;
        }

        public Builder setVivoSignature(String signature) {
            return this;
        }

        public VivoPayInfo build() {
            return mInfo;
        }
    }
}
