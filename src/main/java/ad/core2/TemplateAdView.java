/*
 * Supplies the reward-style view and template that BaseTemplateRenderer renders. createAdView
 * creates a RewardView once and reuses it, sizing it to fill its parent. createRenderer creates a
 * RewardAdLayout once from the context, adView, adSlot and nativeAd, then inflates that layout
 * into adView. The two public setters cast the template to RewardAdView and do nothing until the
 * template exists.
 */
package ad.core2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talnobex.insightvision.openadsdk.api.AdSlot;
import com.talnobex.insightvision.openadsdk.api.INativeAd;
import com.talnobex.insightvision.openadsdk.api.listener.ITemplateInteractionListener;
import com.talnobex.insightvision.openadsdk.template.rendering.reward.RewardView;
import com.talnobex.insightvision.openadsdk.template.BaseTemplate;
import com.talnobex.insightvision.openadsdk.view.InsightAdView;

public class TemplateAdView extends BaseTemplateRenderer {

    public RewardView rewardView;

    public TemplateAdView(Context context, AdSlot adSlot, INativeAd iNativeAd, ITemplateInteractionListener iTemplateInteractionListener) {
        super(context, adSlot, iNativeAd, iTemplateInteractionListener);
    }

    @Override
    public InsightAdView createAdView(Context context) {
        if (this.rewardView == null) {
            this.rewardView = new RewardView(this.context);
        }
        // The -1 values are MATCH_PARENT for width and height. They are reapplied on every call,
        // including when the view is reused.
        this.rewardView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return this.rewardView;
    }

    @Override
    public BaseTemplate createRenderer(Context context) {
        if (this.template == null) {
            this.template = new RewardAdLayout(this.context, this.adView, this.adSlot, this.nativeAd);
        }
        BaseTemplate baseTemplate = this.template;
        // The template is reused, but each call inflates and adds a fresh copy of its layout. A
        // null root means the layout root's XML layout params are not applied.
        View view = LayoutInflater.from(this.context).inflate(((RewardAdView) baseTemplate).getLayoutId(), (ViewGroup) null);
        this.adView.addView(view);
        return baseTemplate;
    }

    /**
     * This does nothing if called before createRenderer has created the template.
     */
    public void setAutoCloseEnabled(boolean z) {
        BaseTemplate baseTemplate = this.template;
        if (baseTemplate != null) {
            ((RewardAdView) baseTemplate).setAutoClose(z);
        }
    }

    /**
     * Delegates to hideImage on the template, and does nothing before the template exists.
     */
    public void pauseVideo() {
        BaseTemplate baseTemplate = this.template;
        if (baseTemplate != null) {
            ((RewardAdView) baseTemplate).hideImage();
        }
    }
}
