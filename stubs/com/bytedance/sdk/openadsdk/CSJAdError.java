// Stand-in for the ad SDK, which no registry serves: only what the app calls.
package com.bytedance.sdk.openadsdk;

/** Why an ad could not be loaded or rendered. */
public class CSJAdError {

    private final String msg;

    CSJAdError(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
