/*
 * A feed template that takes all its behaviour from BaseFeedAdView and only names the layout it
 * inflates. FeedAdView and FeedSsAdView use the same layout.
 */
package ad.core2;

import android.content.Context;

import cj.ad.ly.R;

import com.talnobex.insightvision.openadsdk.api.AdSlot;
import com.talnobex.insightvision.openadsdk.api.INativeAd;
import com.talnobex.insightvision.openadsdk.view.InsightAdView;

/**
 * A feed template drawn from the plain feed layout (title, image or video, DSP logo and name).
 */
public class FeedTemplate3 extends BaseFeedAdView {
    public FeedTemplate3(Context context, InsightAdView adView, AdSlot adSlot, INativeAd nativeAd) {
        super(context, adView, adSlot, nativeAd);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fanti_xadsdk_layout_feed_ad;
    }
}
