// Stand-in for the ad SDK, which no registry serves: only what the app calls.
package com.bytedance.sdk.openadsdk;

/** What an ad request asks for: the placement's code id and the size the app accepts. */
public class AdSlot {

    String codeId;
    float expressWidthDp;
    float expressHeightDp;
    int imageWidthPx;
    int imageHeightPx;

    private AdSlot() {
    }

    public static class Builder {
        private final AdSlot adSlot = new AdSlot();

        public Builder setCodeId(String codeId) {
            adSlot.codeId = codeId;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float widthDp, float heightDp) {
            adSlot.expressWidthDp = widthDp;
            adSlot.expressHeightDp = heightDp;
            return this;
        }

        public Builder setImageAcceptedSize(int widthPx, int heightPx) {
            adSlot.imageWidthPx = widthPx;
            adSlot.imageHeightPx = heightPx;
            return this;
        }

        public AdSlot build() {
            return adSlot;
        }
    }
}
