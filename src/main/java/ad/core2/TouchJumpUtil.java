/*
 * Decides whether a native ad may open on touch. isTouchJumpEnabled finds the slot id, falling
 * back to the ad's extra info. It then compares the whole days since the click strategy start time
 * with the ad's touch jump type. canJumpOnTouch combines that flag with a per-ad block check.
 */
package ad.core2;

import android.text.TextUtils;

import com.talnobex.insightvision.openadsdk.common.NativeAdImpl;
import com.talnobex.insightvision.openadsdk.click.ClickStrategyUtil;
import com.talnobex.insightvision.openadsdk.entity.insight.AdConfigInfo;
import com.talnobex.insightvision.openadsdk.entity.insight.AdLayoutInfo;

import java.util.Calendar;
import java.util.Map;

public final class TouchJumpUtil {
    /**
     * Uses the default time zone, so this is local midnight of the current day.
     */
    public static long getTodayStartMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long daysBetween(long beginTime, long endTime) {
        // Integer division truncates toward zero: a 36-hour span gives 1, and a span of minus 36
        // hours gives -1.
        return (endTime - beginTime) / (24 * 60 * 60 * 1000L);
    }

    public static boolean isTouchJumpEnabled(NativeAdImpl ad, String slotId) {
        if (ad == null) {
            return false;
        }
        
        // An empty argument is replaced only by a String stored under slot_id; values of other
        // types are ignored.
        if (TextUtils.isEmpty(slotId)) {
            Map<String, Object> extraInfo = ad.getExtraInfo();
            if (extraInfo != null && extraInfo.containsKey("slot_id")) {
                Object obj = extraInfo.get("slot_id");
                if (obj instanceof String) {
                    slotId = (String) obj;
                }
            }
        }

        // A type of zero or less turns the feature off whatever the elapsed days.
        if (AdViewUtils.getTouchJumpType(ad) <= 0 || TextUtils.isEmpty(slotId)) {
            InsightLog.debug(
                    "TouchJumpHelper",
                    "isTouchJumpEnable: false, slotId = " + slotId);
            return false;
        }

        int jumpType = AdViewUtils.getTouchJumpType(ad);
        long daysDiff = daysBetween(ClickStrategyUtil.getStartTime(ad), getTodayStartMillis());
        // The type works as a day threshold: with type 3 and a start time at midnight three days
        // ago, daysDiff is 3, so the result is true.
        boolean enabled = daysDiff >= jumpType;
        InsightLog.debug(
                "TouchJumpHelper",
                "isTouchJumpEnable = "
                        + enabled
                        + ", jumpType = "
                        + jumpType
                        + ", daysDiff = "
                        + daysDiff
                        + ", slotId = "
                        + slotId);
        return enabled;
    }

    public static boolean canJumpOnTouch(NativeAdImpl ad, boolean enabled) {
        if (ad == null) {
            return false;
        }
        
        return enabled && !AdViewUtils.isTouchJumpBlocked(ad);
    }

    public static boolean hasTouchJumpType(AdConfigInfo configInfo) {
        if (configInfo == null) {
            return false;
        }
        
        // Any non-negative callback type, zero included, counts as set.
        return configInfo.getTouchJumpCallbackType() >= 0;
    }

    public static boolean hasTouchJumpType(AdLayoutInfo layoutInfo) {
        if (layoutInfo == null) {
            return false;
        }
        
        return layoutInfo.getTouchJumpCallbackType() >= 0;
    }
}
