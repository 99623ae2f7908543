/*
 * Static helpers that read either an ad's extra-info map or, for NativeAdImpl, its interact info.
 * Each turns a missing, wrongly typed or malformed value into a fixed default, so most of them
 * accept a null ad. getViewStyle is the exception: it calls the ad directly and needs it non-null.
 * The device-time and system-property helpers do not look at an ad.
 */
package ad.core2;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.talnobex.insightvision.openadsdk.api.INativeAd;
import com.talnobex.insightvision.openadsdk.common.NativeAdImpl;
import com.talnobex.insightvision.openadsdk.entity.insight.AdInteractInfo;

import java.util.Map;

/**
 * Rules read off an Insight ad: its price, its shake settings, how its clicks jump.
 */
public class AdUtils {
    /**
     * A null ad and a null extra map both give null, so every reader below falls back to its
     * default.
     */
    private static Object extra(INativeAd ad, String key) {
        Map<String, Object> extra = ad == null ? null : ad.getExtraInfo();
        return extra == null ? null : extra.get(key);
    }

    public static double getAdPrice(INativeAd ad) {
        Object price = extra(ad, "price");
        try {
            // String.valueOf lets both a Number and a numeric String parse. For example, 12 and
            // "12.5" give 12.0 and 12.5, while "abc" gives 0.
            return price == null ? 0 : Double.parseDouble(String.valueOf(price));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isShakeAd(INativeAd ad) {
        if (!(ad instanceof NativeAdImpl)) return false;
        NativeAdImpl impl = (NativeAdImpl) ad;
        AdInteractInfo info = impl.getInteractInfo();
        // Requires the ad to be shakeable and its shake value to be non-empty and not "0". For
        // example, "1" passes, while "0" or null fail.
        return impl.isShakeable() && info != null && !TextUtils.isEmpty(info.getShake()) && !"0".equals(info.getShake());
    }

    public static boolean isShakeEnabled(INativeAd ad) {
        return isShakeAd(ad);
    }

    /** Shake strength in m/s² beyond gravity; 15 when the ad gives none. */
    public static float parseSensitivity(String value) {
        try {
            // Empty or unparsable text gives 15, "20" gives 20.0, and negative numbers pass
            // through unchanged.
            return TextUtils.isEmpty(value) ? 15f : Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return 15f;
        }
    }

    public static float getShakeSensitivity(INativeAd ad) {
        // Any ad that is not a NativeAdImpl, or that has no interact info, gets 15.
        return ad instanceof NativeAdImpl && ((NativeAdImpl) ad).getInteractInfo() != null
                ? parseSensitivity(((NativeAdImpl) ad).getInteractInfo().getSensitivity()) : 15f;
    }

    public static ViewStyle getViewStyle(NativeAdImpl ad) {
        AdInteractInfo info = ad.getInteractInfo();
        if (info == null) return null;
        ViewStyle style = new ViewStyle();
        // Only the exact string "1" enables the style, and the alpha slot receives the shake
        // sensitivity.
        style.setEnabled("1".equals(info.getTwoWayShake()));
        style.setAlpha(parseSensitivity(info.getSensitivity()));
        return style;
    }

    public static boolean isDeepLinkAd(NativeAdImpl ad) {
        // True only for a non-null ad with a non-empty deep-link URL; isAdValid applies the same
        // test.
        return ad != null && !TextUtils.isEmpty(ad.getDeepLinkUrl());
    }

    public static boolean isAdValid(NativeAdImpl ad) {
        return isDeepLinkAd(ad);
    }

    public static boolean isDirectJump(NativeAdImpl ad) {
        // Only a Boolean true counts. The string "true" or the number 1 both read as false.
        return Boolean.TRUE.equals(extra(ad, "direct_jump"));
    }

    public static boolean canJumpActivity(NativeAdImpl ad) {
        // Inverted default: anything except a Boolean false, including a missing key, allows the
        // jump.
        return !Boolean.FALSE.equals(extra(ad, "can_jump"));
    }

    public static boolean isDefaultMuted(INativeAd ad) {
        // Muted unless the extra holds exactly Boolean false.
        return !Boolean.FALSE.equals(extra(ad, "muted"));
    }

    /** Seconds before a splash ad's skip ends it; 5 unless the ad says otherwise. */
    public static int getSkipSeconds(INativeAd ad) {
        Object v = extra(ad, "skip_time");
        // Any Number is truncated, so 3.7 gives 3. The string "3" is not a Number and gives 5.
        return v instanceof Number ? ((Number) v).intValue() : 5;
    }

    /** System start time (ms since the epoch). */
    public static long getSst() {
        // Wall-clock now minus time since boot. For example, 1,000,000 ms now and 400,000 ms of
        // uptime give 600,000. The result shifts if the wall clock is changed.
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    /** System build time (ms since the epoch). */
    public static long getSut() {
        return Build.TIME;
    }

    public static String getSystemProperty(String key, String def) {
        try {
            // Uses reflection because SystemProperties is hidden from apps. Any failure, or a null
            // result, returns def.
            Object v = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class).invoke(null, key, def);
            return v == null ? def : (String) v;
        } catch (Exception e) {
            return def;
        }
    }
}
