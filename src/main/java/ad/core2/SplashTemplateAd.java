/*
 * Builds splash ad views: a full-size SplashRenderer container plus a template view chosen by
 * whether the native ad has shake enabled. Both choices inflate the same default stub layout into
 * the container before constructing their template.
 */
package ad.core2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cj.ad.ly.R;

import com.talnobex.insightvision.openadsdk.api.AdSlot;
import com.talnobex.insightvision.openadsdk.api.INativeAd;
import com.talnobex.insightvision.openadsdk.api.listener.ITemplateInteractionListener;
import com.talnobex.insightvision.openadsdk.template.BaseTemplate;
import com.talnobex.insightvision.openadsdk.template.rendering.splash.SplashRenderer;
import com.talnobex.insightvision.openadsdk.view.InsightAdView;

public class SplashTemplateAd extends BaseTemplateRenderer {
    public boolean showSkipButton;
    public SplashTemplateAd(Context context, AdSlot adSlot, INativeAd nativeAd, boolean isShake, ITemplateInteractionListener listener) {
        super(context, adSlot, nativeAd, listener);
        showSkipButton = isShake;
    }

    @Override
    public InsightAdView createAdView(Context context) {
        // Built from mContext. The renderer factories below cast mAdView to SplashRenderer, so a
        // container of any other type would throw ClassCastException there.
        SplashRenderer adView = new SplashRenderer(mContext);
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return adView;
    }

    @Override
    public BaseTemplate createRenderer(Context context) {
        return chooseRenderer();
    }


    public final SplashTemplateView createShakeRenderer() {
        // Inflated with a null parent, so the XML root's layout params are dropped and addView
        // applies default ones.
        View layout = LayoutInflater.from(mContext).inflate(R.layout.fanti_xadsdk_layout_splash_ad_stub_default, null);
        mAdView.addView(layout);
        return new SplashShakeAd(mContext, (SplashRenderer) mAdView, mAdSlot, mNativeAd);
    }
    /**
     * 默认的渲染模板，这里没有做特殊的定制，原有广告模板的默认渲染
     **/
    public final SplashTemplateView createFallbackRenderer() {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.fanti_xadsdk_layout_splash_ad_stub_default, null);
        mAdView.addView(layout);
        return new SplashAdRenderer(mContext, (SplashRenderer) mAdView, mAdSlot, mNativeAd);
    }
    public final SplashTemplateView chooseRenderer() {
        // Shake is checked against the native ad on every call, and every call adds another stub
        // layout to mAdView.
        if (AdUtils.isShakeEnabled(mNativeAd)) {
            return createShakeRenderer();
        }
        return createFallbackRenderer();
    }
}
