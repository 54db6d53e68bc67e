// Stand-in for the Baidu mobads SDK, which no registry serves: the content-feed request
// parameters (only the download-confirm policy is set by the app).
package com.baidu.mobads.nativecpu;

public class CPUAdRequest {
    public final int downloadAppConfirmPolicy;

    CPUAdRequest(Builder builder) {
        this.downloadAppConfirmPolicy = builder.downloadAppConfirmPolicy;
    }

    public static class Builder {
        int downloadAppConfirmPolicy;

        public Builder setDownloadAppConfirmPolicy(int policy) {
            this.downloadAppConfirmPolicy = policy;
            return this;
        }

        public CPUAdRequest build() {
            return new CPUAdRequest(this);
        }
    }
}
