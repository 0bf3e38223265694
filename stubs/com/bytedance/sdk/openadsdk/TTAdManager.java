// Stand-in for the ad SDK, which no registry serves: only what the app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Makes the loaders that request ads for a screen. */
public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
