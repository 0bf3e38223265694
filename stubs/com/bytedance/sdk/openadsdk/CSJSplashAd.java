// Stand-in for the ad SDK, which no registry serves: only what the app calls.
package com.bytedance.sdk.openadsdk;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A loaded splash ad: a plain placeholder that fills its container, reports its show and taps,
 * and closes after a short countdown.
 */
public class CSJSplashAd {

    private static final String TAG = "CSJSplashAd";
    private static final long COUNTDOWN_MS = 3000;
    private static final int CLOSE_TYPE_COUNTDOWN_OVER = 2;

    private final AdSlot adSlot;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SplashAdListener listener;

    CSJSplashAd(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void showSplashView(ViewGroup container) {
        TextView placeholder = new TextView(container.getContext());
        placeholder.setText("Ad");
        placeholder.setTextSize(48);
        placeholder.setTextColor(Color.WHITE);
        placeholder.setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSplashAdClick(this);
            }
        });
        container.addView(placeholder, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Log.i(TAG, "showing splash ad " + adSlot.codeId + " at " + adSlot.expressWidthDp + "x"
                + adSlot.expressHeightDp + " dp (" + adSlot.imageWidthPx + "x"
                + adSlot.imageHeightPx + " px)");

        // Reported on a later turn of the main thread, after the caller has set its listener.
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onSplashAdShow(this);
            }
        });
        mainHandler.postDelayed(() -> {
            Log.i(TAG, "countdown over, closing splash ad " + adSlot.codeId);
            if (listener != null) {
                listener.onSplashAdClose(this, CLOSE_TYPE_COUNTDOWN_OVER);
            }
        }, COUNTDOWN_MS);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd csjSplashAd);

        void onSplashAdClick(CSJSplashAd csjSplashAd);

        void onSplashAdClose(CSJSplashAd csjSplashAd, int type);
    }
}
