/*
 * Robolectric tests of CSJSplashActivity that launch it with the package's launch intent, advance
 * the main looper's clock, then check which activity it started, what its splash container holds
 * and what it stored. The canShowSplash tests first write a JSON config, a VIP flag and a
 * last-show time into the shared preferences, then check the decision.
 */
package com.zenraria.translator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CSJSplashActivityTest {

    /**
     * The application context, through which the test writes and reads the shared preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void showsAdThenOpensMainActivityOnClose() {
        Activity splash = launch();
        ViewGroup container = splash.findViewById(R.id.splash_container);
        // The one child is the ad view. Nothing has started yet, so MainActivity must wait for the
        // ad to close.
        assertEquals(1, container.getChildCount());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Five seconds covers the queued load answer and the ad's three-second countdown, whose
        // close starts MainActivity.
        idle(5);
        Intent main = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP,
                main.getFlags());
        assertTrue(splash.isFinishing());
        // A shown ad records its show time. This is the value the cooldown checks below depend on.
        assertNotEquals(0, prefs().getLong("zenraria_splash_last_show", 0));
    }

    @Test
    public void switchedOffOpensMainActivityWithoutAd() {
        // The config is committed before launch, so the switch is already off when the activity
        // starts.
        store("{\"splash\":{\"enabled\":false}}", false, 0);
        Activity splash = launch();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());
    }

    @Test
    public void failedLoadOpensMainActivityOnce() {
        // Without an active network the ad load reports a failure instead of an ad.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Activity splash = launch();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // Eight more seconds pass with no second start, so a failed load opens MainActivity only
        // once.
        idle(8);
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void canShowSplashOnlyAfterCooldown() {
        assertTrue(CSJSplashActivity.canShowSplash(context));
        // A show 10 seconds ago falls inside the default cooldown.
        store(null, false, System.currentTimeMillis() - 10_000);
        assertFalse(CSJSplashActivity.canShowSplash(context));
    }

    @Test
    public void roleSwitchFollowsVipFlag() {
        // A VIP user follows showVip and a non-VIP user follows showNonVip. Each switch blocks
        // only its own role.
        store("{\"splash\":{\"showVip\":false}}", true, 0);
        assertFalse(CSJSplashActivity.canShowSplash(context));
        store("{\"splash\":{\"showNonVip\":false}}", true, 0);
        assertTrue(CSJSplashActivity.canShowSplash(context));
        store("{\"splash\":{\"showNonVip\":false}}", false, 0);
        assertFalse(CSJSplashActivity.canShowSplash(context));
        store("{\"splash\":{\"showVip\":false}}", false, 0);
        assertTrue(CSJSplashActivity.canShowSplash(context));
    }

    @Test
    public void emptyOrBrokenConfigShowsSplash() {
        // An empty string, text that isn't JSON and a non-boolean enabled value all fall back to
        // showing the splash.
        for (String config : new String[] {"", "not json", "{\"splash\":{\"enabled\":\"maybe\"}}"}) {
            store(config, false, 0);
            assertTrue(config, CSJSplashActivity.canShowSplash(context));
        }
    }

    @Test
    public void cooldownDefaultsTo60SecondsAndIsClamped() {
        long now = System.currentTimeMillis();
        // Fifty seconds ago is blocked and seventy is allowed, which puts the default at 60
        // seconds.
        store(null, false, now - 50_000);
        assertFalse(CSJSplashActivity.canShowSplash(context));
        store(null, false, now - 70_000);
        assertTrue(CSJSplashActivity.canShowSplash(context));
        // A non-numeric cooldown falls back to the 60-second default.
        store("{\"splash\":{\"cooldownSeconds\":\"soon\"}}", false, now - 50_000);
        assertFalse(CSJSplashActivity.canShowSplash(context));
        // Only a last show in the future (a clock set back) tells a cooldown of 0 from -5 s.
        store("{\"splash\":{\"cooldownSeconds\":-5}}", false, now + 3_000);
        assertFalse(CSJSplashActivity.canShowSplash(context));
        // A request for 900 seconds is allowed after 610, so the cooldown is capped below 610
        // seconds. The 300-second case still blocks at 250.
        store("{\"splash\":{\"cooldownSeconds\":900}}", false, now - 610_000);
        assertTrue(CSJSplashActivity.canShowSplash(context));
        store("{\"splash\":{\"cooldownSeconds\":300}}", false, now - 250_000);
        assertFalse(CSJSplashActivity.canShowSplash(context));
    }

    private Activity launch() {
        Intent intent = context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName());
        // setup() drives the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(CSJSplashActivity.class, intent).setup().get();
    }

    private static void idle(int seconds) {
        // This runs every main-thread task that falls due in the advanced time, delayed ones
        // included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("zenraria_ad_config", Context.MODE_PRIVATE);
    }

    /**
     * commit writes at once, so the next canShowSplash or launch sees the values. A null config
     * removes the key.
     */
    private void store(String config, boolean vip, long lastShow) {
        prefs().edit()
                .putString("zenraria_ad_config", config)
                .putBoolean("zenraria_is_vip", vip)
                .putLong("zenraria_splash_last_show", lastShow)
                .commit();
    }
}
