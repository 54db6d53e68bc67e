// Stand-in for the ByteDance Pangle ad SDK, which no registry serves: the ad request (code id,
// express view size in dp, number of ads).
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public final String codeId;
    public final float expressWidth;
    public final float expressHeight;
    public final int adCount;

    AdSlot(Builder builder) {
        codeId = builder.codeId;
        expressWidth = builder.expressWidth;
        expressHeight = builder.expressHeight;
        adCount = builder.adCount;
    }

    public static class Builder {
        String codeId;
        float expressWidth;
        float expressHeight;
        int adCount = 1;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            this.expressWidth = widthDp;
            this.expressHeight = heightDp;
            return this;
        }

        public Builder setAdCount(int count) {
            this.adCount = count;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
