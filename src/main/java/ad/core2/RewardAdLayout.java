/*
 * Builds a reward ad view by passing all four constructor arguments straight to RewardAdView and
 * supplying its own layout resource through getLayoutId. Everything else is inherited from the
 * superclass.
 */
package ad.core2;

import android.content.Context;

import cj.ad.ly.R;

import com.talnobex.insightvision.openadsdk.api.AdSlot;
import com.talnobex.insightvision.openadsdk.api.INativeAd;
import com.talnobex.insightvision.openadsdk.view.InsightAdView;

public class RewardAdLayout extends RewardAdView {

    public RewardAdLayout(Context context, InsightAdView insightAdView, AdSlot adSlot, INativeAd iNativeAd) {
        super(context, insightAdView, adSlot, iNativeAd);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fanti_xadsdk_layout_reward_ver;
    }
}
