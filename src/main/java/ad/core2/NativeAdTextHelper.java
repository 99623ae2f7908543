/*
 * Reads two display strings from a native ad. The primary text is its dspId, which AdInfoConverter
 * fills from the layout's slot type. The secondary text is its brandName, which AdInfoConverter
 * fills from the layout's rendering template id.
 */
package ad.core2;

import com.talnobex.insightvision.openadsdk.api.INativeAd;
import com.talnobex.insightvision.openadsdk.common.NativeAdImpl;

public class NativeAdTextHelper {
    public static String getPrimaryText(INativeAd nativeAd) {
        // The cast requires a NativeAdImpl. Any other INativeAd implementation throws
        // ClassCastException.
        final NativeAdImpl adImpl = (NativeAdImpl) nativeAd;
        return adImpl.getDspId();
    }

    public static String getSecondaryText(INativeAd nativeAd) {
        final NativeAdImpl adImpl = (NativeAdImpl) nativeAd;
        return adImpl.getBrandName();
    }
}
