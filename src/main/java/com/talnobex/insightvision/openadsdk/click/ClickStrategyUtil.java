/*
 * Keeps one timestamp per ad slot in shared preferences. The first recorded click writes it, and
 * later clicks leave it as is. ClickType gives each click behaviour a fixed number through
 * getValue.
 */
package com.talnobex.insightvision.openadsdk.click;

import com.talnobex.insightvision.openadsdk.common.NativeAdImpl;

import ad.core2.SharedPrefsHelper;

/**
 * Remembers per ad slot when its ads were first clicked, which the touch-jump rule counts days
 * from.
 */
public class ClickStrategyUtil {
    public enum ClickType {
        NORMAL(0), TOUCH_JUMP(1), SHAKE(2), AUTO_JUMP(3);

        private final int value;

        ClickType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private static String key(NativeAdImpl ad) {
        // An ad with no extra info or no slot_id gets the key ending in null, so all such ads
        // share one time.
        Object slot = ad.getExtraInfo() == null ? null : ad.getExtraInfo().get("slot_id");
        return "click_start_" + slot;
    }

    public static long getStartTime(NativeAdImpl ad) {
        String value = SharedPrefsHelper.getString(key(ad), "");
        // Before any click is recorded it returns now, so the time since start is zero.
        return value.isEmpty() ? System.currentTimeMillis() : Long.parseLong(value);
    }

    public static void recordClick(NativeAdImpl ad) {
        if (SharedPrefsHelper.getString(key(ad), "").isEmpty()) {
            SharedPrefsHelper.putString(key(ad), String.valueOf(System.currentTimeMillis()));
        }
    }
}
