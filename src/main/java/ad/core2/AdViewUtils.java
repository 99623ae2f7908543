/*
 * A side table that attaches named values to an ad without changing the ad's class. Each setter
 * writes one fixed key, and each getter reads one key with a default when it is absent or of the
 * wrong type. Both map accesses are synchronized on the class.
 */
package ad.core2;

import com.talnobex.insightvision.openadsdk.api.INativeAd;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Per-ad interaction switches, set when the ad is converted and read when it is shown and clicked.
 */
public class AdViewUtils {
    /**
     * Weak keys compared by the ad's equals and hashCode. An ad's flags disappear once the ad
     * object itself is collected.
     */
    private static final Map<INativeAd, Map<String, Object>> FLAGS = new WeakHashMap<>();

    private static synchronized void put(INativeAd ad, String key, Object value) {
        Map<String, Object> flags = FLAGS.get(ad);
        // Creates the per-ad map on the first write. Writing the same key again replaces the
        // value.
        if (flags == null) FLAGS.put(ad, flags = new HashMap<>());
        flags.put(key, value);
    }

    private static synchronized Object get(INativeAd ad, String key) {
        Map<String, Object> flags = ad == null ? null : FLAGS.get(ad);
        return flags == null ? null : flags.get(key);
    }

    private static int getInt(INativeAd ad, String key, int def) {
        Object v = get(ad, key);
        // Only the matching boxed type counts, so a Boolean stored under an int key gives def.
        return v instanceof Integer ? (Integer) v : def;
    }

    private static boolean getBool(INativeAd ad, String key, boolean def) {
        Object v = get(ad, key);
        return v instanceof Boolean ? (Boolean) v : def;
    }

    /**
     * Writes callback_type, which getStatusCode reads back.
     */
    public static void setRetryCount(INativeAd ad, int callbackType) { put(ad, "callback_type", callbackType); }
    public static void setCfjType(INativeAd ad, int cfjType) { put(ad, "cfj_type", cfjType); }
    public static void setWidth(INativeAd ad, int jumpType) { put(ad, "jump_type", jumpType); }
    /**
     * Writes click_callback, which isReady reads with a default of true.
     */
    public static void setEnabled(INativeAd ad, boolean clickCallback) { put(ad, "click_callback", clickCallback); }
    /**
     * Writes touch_jump_type, which getTouchJumpType reads with a default of 0.
     */
    public static void setIndex(INativeAd ad, int touchJumpType) { put(ad, "touch_jump_type", touchJumpType); }
    /**
     * Writes touch_jump_visible, whose negation isTouchJumpBlocked returns.
     */
    public static void setVisible(INativeAd ad, boolean touchJump) { put(ad, "touch_jump_visible", touchJump); }
    /**
     * Writes shake_downgrade_h5, which isPaused reads with a default of false.
     */
    public static void setAutoPlay(INativeAd ad, boolean shakeDowngradeH5) { put(ad, "shake_downgrade_h5", shakeDowngradeH5); }
    /**
     * Writes repeat_exposure, which isLoaded reads with a default of false.
     */
    public static void setClosable(INativeAd ad, boolean repeatExposure) { put(ad, "repeat_exposure", repeatExposure); }

    /** Days after the first click from which a touch on the ad jumps; 0 means never. */
    public static int getTouchJumpType(INativeAd ad) {
        return getInt(ad, "touch_jump_type", 0);
    }

    /** 1 when a cancelled deep link still counts as a click. */
    public static int getStatusCode(INativeAd ad) {
        return getInt(ad, "callback_type", 0);
    }

    public static boolean isTouchJumpBlocked(INativeAd ad) {
        // Blocked by default: with no flag stored the result is true, and setVisible(ad, true)
        // makes it false.
        return !getBool(ad, "touch_jump_visible", false);
    }

    /** Whether a click calls the host's click callback. */
    public static boolean isReady(INativeAd ad) {
        // Defaults to true, so a click calls back unless setEnabled(ad, false) was stored.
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
