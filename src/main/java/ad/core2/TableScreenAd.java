/*
 * Adds nothing to FeedTemplateAd: the constructor passes the context, slot, native ad and
 * interaction listener straight through, so all behaviour comes from the feed template.
 */
package ad.core2;

import android.content.Context;

import com.talnobex.insightvision.openadsdk.api.AdSlot;
import com.talnobex.insightvision.openadsdk.api.INativeAd;
import com.talnobex.insightvision.openadsdk.api.listener.ITemplateInteractionListener;

/**
 * The table-screen (interstitial) ad: the feed template the ad names, shown on its own screen.
 */
public class TableScreenAd extends FeedTemplateAd {
    public TableScreenAd(Context context, AdSlot adSlot, INativeAd nativeAd, ITemplateInteractionListener listener) {
        super(context, adSlot, nativeAd, listener);
    }
}
