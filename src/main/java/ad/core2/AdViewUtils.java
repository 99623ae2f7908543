package ad.core2;

import com.talnobex.insightvision.openadsdk.api.INativeAd;

import java.util.Map;

/**
 * Per-ad interaction switches kept in the ad's extra info.
 */
public class AdViewUtils {
    private static Object get(INativeAd ad, String key) {
        Map<String, Object> extra = ad == null ? null : ad.getExtraInfo();
        return extra == null ? null : extra.get(key);
    }

    private static int getInt(INativeAd ad, String key, int def) {
        Object v = get(ad, key);
        return v instanceof Number ? ((Number) v).intValue() : def;
    }

    private static boolean getBool(INativeAd ad, String key, boolean def) {
        Object v = get(ad, key);
        return v instanceof Boolean ? (Boolean) v : def;
    }

    /** Days after the first click from which a touch on the ad jumps; 0 means never. */
    public static int getTouchJumpType(INativeAd ad) {
        return getInt(ad, "touch_jump_type", 0);
    }

    /** 1 when a cancelled deep link still counts as a click. */
    public static int getStatusCode(INativeAd ad) {
        return getInt(ad, "callback_type", 0);
    }

    public static boolean isTouchJumpBlocked(INativeAd ad) {
        return !getBool(ad, "touch_jump_visible", false);
    }

    /** Whether a click calls the host's click callback. */
    public static boolean isReady(INativeAd ad) {
        return getBool(ad, "click_callback", true);
    }

    /** Whether a shake click may still fall back to the landing page. */
    public static boolean isPaused(INativeAd ad) {
        return getBool(ad, "shake_downgrade_h5", false);
    }

    /** Whether impressions are reported again on each exposure. */
    public static boolean isLoaded(INativeAd ad) {
        return getBool(ad, "repeat_exposure", false);
    }
}
