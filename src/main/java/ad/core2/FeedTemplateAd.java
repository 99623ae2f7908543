/*
 * Builds the view tree for a feed ad: a full-size InsightAdView as the container and a feed
 * template picked from the native ad's texts. createFeedTemplate treats the secondary text as a
 * template id and maps it to one template class. When no id matches, it falls back on the primary
 * text. If that also fails it logs and returns null. Each template receives the mAdView, mAdSlot
 * and mNativeAd held by the base renderer.
 */
package ad.core2;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import cj.mobile.download.BottomButtonFeedTemplate;
import cj.mobile.download.CountDownFeedTemplate;
import cj.mobile.download.PauseFeedTemplate;
import cj.mobile.download.SimpleFeedTemplate;

import com.talnobex.insightvision.openadsdk.api.AdSlot;
import com.talnobex.insightvision.openadsdk.api.INativeAd;
import com.talnobex.insightvision.openadsdk.api.listener.ITemplateInteractionListener;
import com.talnobex.insightvision.openadsdk.template.BaseTemplate;
import com.talnobex.insightvision.openadsdk.view.InsightAdView;

public class FeedTemplateAd extends BaseTemplateRenderer {
    public FeedTemplateAd(Context context, AdSlot adSlot, INativeAd nativeAd, ITemplateInteractionListener listener) {
        super(context, adSlot, nativeAd, listener);
    }
    @Override
    public InsightAdView createAdView(Context context) {
        // The view is built from the stored mContext, not the context argument. Its layout params
        // fill the parent in both directions.
        InsightAdView adView = new InsightAdView(mContext);
        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return adView;
    }

    @Override
    public BaseTemplate createRenderer(Context context) {
        return createFeedTemplate(context);
    }

    public final BaseFeedAdView createFeedTemplate(Context context) {
        // A null or empty id skips the switch entirely. An id outside the listed cases also leaves
        // template null, so both cases reach the fallback below.
        String templateId = NativeAdTextHelper.getSecondaryText(mNativeAd);
        BaseFeedAdView template = null;
        if (!TextUtils.isEmpty(templateId)) {
            switch (templateId) {
                case "122803001":
                    template = new SimpleFeedTemplate(context, mAdView, mAdSlot, mNativeAd);
                    break;
                case "122803002":
                    template = new BottomButtonFeedTemplate(context, mAdView, mAdSlot, mNativeAd);
                    break;
                case "122803003":
                    template = new FeedTemplate3(context, mAdView, mAdSlot, mNativeAd);
                    break;
                case "122803004":
                    template = new FeedAdView(context, mAdView, mAdSlot, mNativeAd);
                    break;
                case "122803005":
                    template = new FeedSsAdView(context, mAdView, mAdSlot, mNativeAd);
                    break;
                case "122816001":
                    template = new PauseFeedTemplate(context, mAdView, mAdSlot, mNativeAd);
                    break;

                case "122817002":
                    template = new CountDownFeedTemplate(context, mAdView, mAdSlot, mNativeAd);
                    break;
                default:
                    break;
            }
        }

        // Unknown template id: fall back to a template chosen by ad type
        if (template == null) {
            String primaryText = NativeAdTextHelper.getPrimaryText(mNativeAd);
            // "interstitial" maps to PauseFeedTemplate and "inner_flow" to CountDownFeedTemplate,
            // the same classes as ids 122816001 and 122817002. These branches return early, so
            // only a switch match or a complete miss reaches the log line.
            if ("interstitial".equals(primaryText)) {
                template = new PauseFeedTemplate(context, mAdView, mAdSlot, mNativeAd);
                return template;
            } else if ("inner_flow".equals(primaryText)) {
                template = new CountDownFeedTemplate(context, mAdView, mAdSlot, mNativeAd);
                return template;
            }
        }
        // This logs at error level on a successful switch match as well as on a miss. On a miss,
        // template is null and the caller receives null.
        InsightLog.logErrorMessage(TAG, "createFeedTemplate templateId: " + templateId + ", template: " + template);
        return template;
    }

}
