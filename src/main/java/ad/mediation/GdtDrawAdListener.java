/*
 * Handles the load result of a GDT native ad shown in draw style and reports it to the bidding
 * flow through EventListener. Only the first of onADLoaded or onNoAD counts, because both check
 * and set loader.responded, which lives on the shared GdtAdLoader. On success the first ad's eCPM
 * is checked against the floor in bidding mode, discounted and recorded. The ad is then bound into
 * a MediaView inside an inflated layout stored in loader.adView. Finally the price is passed to
 * onMessageWithCode. Failures call onMessage without a price.
 */
package ad.mediation;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import ad.callback.ViewEventListener;
import ad.core.AdLog;
import ad.core.EventListener;
import ad.core.RewardApi;
import ad.download.DownloadConfirmProvider;

import cj.ad.ly.R;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.List;

public class GdtDrawAdListener implements NativeADUnifiedListener {

    public final GdtAdLoader loader;
    public final String appId;
    public final String posId;
    public final EventListener listener;
    public final Activity activity;
    public final ViewEventListener viewListener;
    public final String adType;

    public GdtDrawAdListener(GdtAdLoader loader, String appId, String posId, EventListener listener, Activity activity, ViewEventListener viewListener, String adType) {
        this.loader = loader;
        this.appId = appId;
        this.posId = posId;
        this.listener = listener;
        this.activity = activity;
        this.viewListener = viewListener;
        this.adType = adType;
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> ads) {
        // Ignores any callback after the first response.
        if (loader.responded) {
            return;
        }
        loader.responded = true;
        // An empty result is recorded as an error and reported without a price.
        if (ads == null || ads.size() == 0) {
            AdLog.logVerbose("VideoFlow", "gdt" + "---size=0");
            RewardApi.recordError("gdt", appId, posId, "size=0");
            listener.onMessage("gdt", appId);
            return;
        }
        loader.bidAdData = ads.get(0);

        if (loader.biddingMode) {
            // In bidding mode loader.bidPrice holds the floor. An ad below it is rejected;
            // otherwise bidPrice becomes the ad's eCPM. Outside bidding mode the preset bidPrice
            // is kept.
            if (loader.bidAdData.getECPM() < loader.bidPrice) {
                RewardApi.recordError("gdt", appId, posId, "bidding-eCpm<后台设定");
                AdLog.logVerbose("reward", "gdt" + "-" + appId + "-bidding" + "-" + "eCpm<后台设定");
                if (listener != null) {
                    listener.onMessage("gdt", appId);
                }
                return;
            }
            loader.bidPrice = loader.bidAdData.getECPM();
        }
        // discountRate is in ten-thousandths. For example, bidPrice 1000 with discountRate 500
        // gives (int)(1000 * 9500 / 10000) = 950, and the cast truncates.
        loader.bidPrice = ((int) (loader.bidPrice * ((10000.0 - loader.discountRate) / 10000.0)));
        RewardApi.recordLoad("gdt", loader.bidPrice, loader.discountRate, appId, posId, "", "");
        // The MediaView sits inside a NativeAdContainer, which is added to R.id.rl_draw of the
        // inflated layout.
        MediaView mediaView = new MediaView(activity);
        NativeAdContainer nativeAdContainer = new NativeAdContainer(activity);
        nativeAdContainer.addView(mediaView);
        loader.adView = (LayoutInflater.from(activity).inflate(R.layout.ly_gdt_draw, null));
        ((RelativeLayout) loader.adView.findViewById(R.id.rl_draw)).addView(nativeAdContainer);
        // After addView the params come from the RelativeLayout parent, and -1 is MATCH_PARENT.
        RelativeLayout.LayoutParams adContainerParams = (RelativeLayout.LayoutParams) nativeAdContainer.getLayoutParams();
        adContainerParams.width = -1;
        adContainerParams.height = -1;
        nativeAdContainer.setLayoutParams(adContainerParams);
        // The cast relies on NativeAdContainer handing out FrameLayout.LayoutParams to its
        // children.
        FrameLayout.LayoutParams mediaViewParams = (FrameLayout.LayoutParams) mediaView.getLayoutParams();
        adContainerParams.width = -1;
        adContainerParams.height = -1;
        mediaView.setLayoutParams(mediaViewParams);
        // The video plays with sound, without a detail page or progress bar. The auto-play policy
        // value is passed as is.
        VideoOption videoOption = new VideoOption.Builder()
                .setAutoPlayMuted(false)
                .setDetailPageMuted(false)
                .setEnableDetailPage(false)
                .setNeedProgressBar(false)
                .setAutoPlayPolicy(1)
                .build();
        // The ad is first bound to the container, and then the media view, download-confirm
        // listener and event listener are attached to the same ad object.
        loader.bidAdData.bindAdToView(activity, nativeAdContainer, null, null, null);
        loader.bidAdData.setDownloadConfirmListener(DownloadConfirmProvider.confirmListener);
        loader.bidAdData.bindMediaView(mediaView, videoOption, new GdtNativeMediaListener(this));
        loader.bidAdData.setNativeAdEventListener(new GdtNativeVideoAdEventListener(this));
        // The price is reported only after the view is fully bound.
        listener.onMessageWithCode("gdt", appId, loader.bidPrice);
    }

    @Override
    public void onNoAD(AdError adError) {
        if (loader.responded) {
            return;
        }
        // Unlike the empty-list case, a no-ad callback also marks the bid as lost.
        loader.biddingLost = true;
        loader.responded = true;
        RewardApi.recordError("gdt", appId, posId, adError.getErrorCode());
        AdLog.logVerbose("VideoFlow", "gdt" + "-" + appId + "-" + adError.getErrorCode() + "---" + adError.getErrorMsg());
        listener.onMessage("gdt", appId);
    }


}
