/*
 * Shows a full-screen splash ad before the main screen and makes sure the user always ends up in
 * MainActivity. onCreate arms a 7-second fallback and asks the ad SDK for a splash sized to the
 * screen. Render success puts the ad into the container and attaches a listener that records the
 * show time and navigates on close, while load or render failures navigate at once. Whether a
 * splash is allowed comes from a JSON config in shared preferences: a global switch, VIP/non-VIP
 * switches, and a cooldown measured against the stored last-show time. adShown and navigatedAway
 * keep recording and navigation to at most once per activity instance.
 */
package com.zenraria.translator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.zenraria.translator.utils.UIUtils;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * 穿山甲开屏页。
 *
 * <p>开屏配置允许时加载开屏广告；广告结束、加载失败或超时后进入主界面。</p>
 */
public class CSJSplashActivity extends Activity {

    private static final String PLACEHOLDER_CODE_ID = "103134419";

    // 加载开屏广告的超时时长（毫秒）。
    private static final int AD_TIME_OUT = 5000;
    private static final String TAG = "CSJSplashActivity";
    /**
     * The preferences file name and the config key are the same string; the config value is a JSON
     * object whose "splash" member drives both the switches and the cooldown.
     */
    private static final String PREFS_NAME = "zenraria_ad_config";
    private static final String KEY_CONFIG = "zenraria_ad_config";
    /**
     * Wall-clock milliseconds of the last recorded show, written by recordSplashShown and compared
     * in canShowSplash.
     */
    private static final String KEY_LAST_SHOW = "zenraria_splash_last_show";
    /**
     * Only read here, to pick which per-role switch applies.
     */
    private static final String KEY_IS_VIP = "zenraria_is_vip";

    private FrameLayout splashContainer;
    private TTAdNative adNative;
    /**
     * Set only after render success, so it stays null if the ad never renders.
     */
    private CSJSplashAd splashAd;

    /** 是否已经成功展示过开屏，即使后续 SDK 回调重复也不重复计数。 */
    private boolean adShown;
    /** 是否已经切出开屏页，避免加载超时和穿山甲关闭回调重复跳转。 */
    private boolean navigatedAway;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied before the layout is inflated so the ad container can draw under the status bar.
        transparentStatusBar(getWindow());
        setContentView(R.layout.activity_splash);

        splashContainer = findViewById(R.id.splash_container);

        // 安全超时：广告未展示时，最多 7 秒后进入主界面。
        splashContainer.postDelayed(() -> {
            // Once the ad has been shown, the fallback does nothing and leaving the page is up to
            // onSplashAdClose; if a failure callback already navigated, goToMainActivity's own
            // guard turns this call into a no-op.
            if (!adShown) {
                goToMainActivity();
            }
        }, 7000);

        // Must exist before loadSplashAd, which uses it as soon as the switch check passes.
        adNative = TTAdSdk.getAdManager().createAdNative(this);
        loadSplashAd();
    }

    /** 判断当前是否允许展示开屏（开关与冷却时间）。 */
    public static boolean canShowSplash(Context context) {
        // Example: a 60 s cooldown, last show at 1,000,000 ms and now at 1,050,000 ms gives 50,000
        // < 60,000, so false; with no stored time lastShow is 0 and in practice only the switch
        // decides.
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        long cooldownMs = getCooldownSeconds(prefs) * 1000L;
        long lastShow = prefs.getLong(KEY_LAST_SHOW, 0);
        return isSplashEnabled(prefs) && now() - lastShow >= cooldownMs;
    }

    private void loadSplashAd() {
        // 开屏开关在请求广告前生效；关闭时直接跳过。
        if (!isSplashEnabledForCurrentIdentity(this)) {
            goToMainActivity();
            return;
        }

        // The express size is in dp and the image size in px; the height is converted from px to
        // dp so both describe the same full-screen area.
        float deviceWidth = UIUtils.getScreenWidthDp(this);
        int deviceWidthPx = UIUtils.getScreenWidthInPx(this);
        int deviceHeightPx = UIUtils.getScreenHeight(this);
        float deviceHeight = UIUtils.px2dip(this, deviceHeightPx);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(PLACEHOLDER_CODE_ID)
                .setExpressViewAcceptedSize(deviceWidth, deviceHeight)
                .setImageAcceptedSize(deviceWidthPx, deviceHeightPx)
                .build();

        // Created once per load and attached only after rendering; it holds the activity weakly so
        // a late SDK callback does not keep a finished activity alive.
        CSJSplashAd.SplashAdListener splashAdListener = new SplashAdListener(this);

        adNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                // Loading alone shows nothing; display waits for onSplashRenderSuccess.
                Log.i(TAG, "onSplashLoadSuccess");
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                Log.e(TAG, "onSplashLoadFail: " + csjAdError.getMsg());
                // Moved to the UI thread because goToMainActivity touches views and starts an
                // activity; the isFinishing check skips the work once the page is already leaving.
                runOnUiThread(() -> {
                    if (!isFinishing()) {
                        goToMainActivity();
                    }
                });
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                // With a null ad, navigation is left to the 7-second fallback, since adShown stays
                // false.
                if (csjSplashAd == null || isFinishing()) {
                    return;
                }
                splashAd = csjSplashAd;
                splashAd.showSplashView(splashContainer);
                // Set after showSplashView; its onSplashAdShow marks adShown, which disarms the
                // fallback.
                splashAd.setSplashAdListener(splashAdListener);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Log.e(TAG, "onSplashRenderFail: " + csjAdError.getMsg());
                runOnUiThread(() -> {
                    if (!isFinishing()) {
                        goToMainActivity();
                    }
                });
            }
        }, AD_TIME_OUT);
    }

    /**
     * Fails open: a missing or empty config, no "splash" object, absent keys or any parse error
     * all mean show. Example: {"splash":{"enabled":true,"showVip":false}} returns false for a VIP
     * user and true for a non-VIP one.
     */
    private static boolean isSplashEnabled(SharedPreferences prefs) {
        try {
            String json = prefs.getString(KEY_CONFIG, null);
            if (json == null || json.isEmpty()) {
                return true;
            }

            JSONObject config = new JSONObject(json);
            JSONObject splash = config.optJSONObject("splash");
            if (splash == null) {
                return true;
            }

            // enabled 控制全局开关，showVip / showNonVip 分别控制不同身份。
            if (splash.has("enabled") && !splash.getBoolean("enabled")) {
                return false;
            }
            boolean isVip = prefs.getBoolean(KEY_IS_VIP, false);
            String roleKey = isVip ? "showVip" : "showNonVip";
            if (splash.has(roleKey) && !splash.getBoolean(roleKey)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            Log.w(TAG, "开屏配置解析失败，按展示处理: " + e.getMessage());
            return true;
        }
    }

    private static boolean isSplashEnabledForCurrentIdentity(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return isSplashEnabled(prefs);
    }

    /**
     * 开屏冷却时间。默认 60 秒，取值限制在 0 到 600 秒之间。
     */
    private static long getCooldownSeconds(SharedPreferences prefs) {
        // Clamped to 0..600, so 900 becomes 600 and -5 becomes 0; a value getLong cannot read as a
        // number falls into the catch and yields 60.
        try {
            String json = prefs.getString(KEY_CONFIG, null);
            if (json == null || json.isEmpty()) {
                return 60;
            }
            JSONObject config = new JSONObject(json);
            JSONObject splash = config.optJSONObject("splash");
            if (splash == null || !splash.has("cooldownSeconds")) {
                return 60;
            }
            long seconds = splash.getLong("cooldownSeconds");
            return Math.max(0, Math.min(600, seconds));
        } catch (Exception e) {
            return 60;
        }
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    private void recordSplashShown() {
        // The guard keeps a repeated show callback from moving the cooldown timestamp; apply
        // writes the value asynchronously.
        if (adShown) {
            return;
        }
        adShown = true;

        SharedPreferences.Editor editor =
                getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putLong(KEY_LAST_SHOW, now()).apply();
    }

    /** 进入 MainActivity 并结束当前开屏页。 */
    private void goToMainActivity() {
        // Lets the fallback timer, the failure callbacks and the close callback all call this
        // while only the first one navigates.
        if (navigatedAway) {
            return;
        }
        navigatedAway = true;
        if (splashContainer != null) {
            splashContainer.removeAllViews();
        }
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a MainActivity already in the task instead of stacking
        // a second one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
        // Called right after startActivity and finish so the fade replaces the default transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /** 让开屏广告可以延伸到状态栏区域。 */
    private static void transparentStatusBar(Window window) {
        // Clearing the translucent flag and enabling system-bar backgrounds lets setStatusBarColor
        // take effect, and the layout flags extend content under the status bar while keeping
        // insets stable.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int visibility = window.getDecorView().getSystemUiVisibility();
        visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.getDecorView().setSystemUiVisibility(visibility);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * A static nested class with a weak reference, so it holds no implicit reference to the
     * activity.
     */
    private static class SplashAdListener implements CSJSplashAd.SplashAdListener {
        private final WeakReference<CSJSplashActivity> activityRef;

        private SplashAdListener(CSJSplashActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onSplashAdShow(CSJSplashAd csjSplashAd) {
            CSJSplashActivity activity = activityRef.get();
            if (activity != null) {
                // Posted to the UI thread so adShown is only changed there, the same thread as the
                // fallback check.
                activity.runOnUiThread(activity::recordSplashShown);
            }
        }

        @Override
        public void onSplashAdClick(CSJSplashAd csjSplashAd) {
            Log.d(TAG, "onSplashAdClick");
        }

        @Override
        public void onSplashAdClose(CSJSplashAd csjSplashAd, int type) {
            Log.d(TAG, "onSplashAdClose, type: " + type);
            CSJSplashActivity activity = activityRef.get();
            // The isFinishing check skips the close when a failure or the fallback has already
            // finished the page.
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(activity::goToMainActivity);
            }
        }
    }
}
