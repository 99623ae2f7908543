/*
 * Receives reward-video callbacks from the WM SDK for one load started by
 * WmAdLoader.loadRewardVideo and turns them into mediation reports and RewardListener calls. It
 * keeps no load state of its own. It reads and writes the shared WmAdLoader through its static
 * accessors, so the loaded flag, bid floor and creative fields it touches are the same ones the
 * loader's timeout handler and sendWinNotice use. onAdLoad or onNoAd settles the load once.
 * Exposure, click, completion, reward and close callbacks follow during playback. Reward
 * verification is sent either when the reward arrives or one second after exposure through
 * WmRewardReportTask, chosen by the loader's reportEnabled flag.
 */
package ad.mediation;

import android.content.Context;
import android.os.Bundle;

import ad.callback.RewardListener;
import ad.core.AdConfig;
import ad.core.AdLog;
import ad.core.AdSdkUtils;
import ad.core.EventListener;
import ad.core.RewardApi;

import cj.mobile.wm.common.Ilistener.XAdRewardVideoListener;

public class RewardAdListener implements XAdRewardVideoListener {

    public final WmAdLoader loader;
    public final String slotId;
    public final String adCode;
    public final EventListener eventListener;
    public final RewardListener rewardListener;
    /**
     * appKey, adCode, context and loader are also read by WmRewardReportTask when it builds the
     * delayed verification request, so they must hold this load's values.
     */
    public final String appKey;
    public final Context context;

    public RewardAdListener(
            WmAdLoader loader,
            String slotId,
            String adCode,
            EventListener eventListener,
            RewardListener rewardListener,
            String appKey,
            Context context) {
        this.loader = loader;
        this.slotId = slotId;
        this.adCode = adCode;
        this.eventListener = eventListener;
        this.rewardListener = rewardListener;
        this.appKey = appKey;
        this.context = context;
    }

    @Override
    public void onRewarded(boolean isReward, Bundle bundle) {
        // Verification is sent from here only when exposure-time reporting is off and setMediaKeys
        // gave a non-empty mediaId. With reporting on, onExposure schedules it instead. With a
        // null or empty mediaId, no verification is sent at all.
        if (!WmAdLoader.isReportEnabled(loader)
                && WmAdLoader.getMediaId(loader) != null
                && !WmAdLoader.getMediaId(loader).equals("")) {
            // The timestamp is in whole seconds: 12345678 ms becomes 12345. The same ts value is
            // both hashed and sent, so the signature and the request agree.
            final long ts = System.currentTimeMillis() / 1000L;
            // The signature input joins appKey, adCode, ts, mediaId and the AdConfig key in that
            // order, with no separators. Changing the order or a field changes the MD5 sent as
            // md5.
            String val = appKey + adCode + ts + WmAdLoader.getMediaId(loader) + AdConfig.extractKey();
            String md5 = AdSdkUtils.md5Hex(val);
            RewardApi api = new RewardApi();
            api.postRewardVerify(
                    context,
                    ts,
                    appKey,
                    WmAdLoader.getMediaId(loader),
                    WmAdLoader.getMediaKey(loader),
                    adCode,
                    md5);
        }
        // The listener receives a hash of adCode plus the AdConfig key, not the time-stamped
        // verification hash. It gets this on every reward callback, whether or not verification
        // was sent above, and the isReward flag is not checked.
        if (rewardListener != null) {
            rewardListener.onReward(AdSdkUtils.md5Hex(adCode + AdConfig.extractKey()));
        }
    }

    @Override
    public void onAdRequest() {}

    @Override
    public void onVideoComplete() {
        if (rewardListener != null) {
            rewardListener.onComplete();
        }
    }

    @Override
    public void onExposure() {
        // getRequestId may throw, which includes the case where the loader's rewardVideoAd is
        // null. requestId then stays "unknown" and the exposure report still goes out.
        String requestId = "unknown";
        try{
            requestId = WmAdLoader.getRewardVideoAd(loader).getRequestId();
        }catch (Exception e){
        }
        // The bidFloor sent here is whatever onAdLoad left on the loader: the ad's eCPM or the
        // configured floor, after the discount.
        RewardApi.reportAdDetail(
                context,
                appKey,
                WmAdLoader.getPlatformName(loader),
                slotId,
                WmAdLoader.getBidFloor(loader),
                WmAdLoader.getDiscountRate(loader),
                WmAdLoader.getMediaId(loader),
                adCode,
                requestId,
                WmAdLoader.materialUrlsOf(loader),
                WmAdLoader.creativeIdOf(loader));
        // onShow is called before onVideoStart, and both come from this one exposure callback. The
        // SDK's separate video-start event is not used.
        if (rewardListener != null) {
            rewardListener.onShow();
            rewardListener.onVideoStart();
        }
        // This is the mirror of the check in onRewarded. With reporting on and a non-empty
        // mediaId, verification is queued on the worker pool at exposure, and WmRewardReportTask
        // waits one second before sending it.
        if (WmAdLoader.isReportEnabled(loader)
                && WmAdLoader.getMediaId(loader) != null
                && !WmAdLoader.getMediaId(loader).equals("")) {
            AdConfig.workerPool.execute(new WmRewardReportTask(this));
        }
    }

    @Override
    public void onClick() {
        // The click is reported with the loader's current floor and discount before the listener
        // is told.
        RewardApi.reportEvent(
                context,
                appKey,
                WmAdLoader.getPlatformName(loader),
                slotId,
                WmAdLoader.getBidFloor(loader),
                WmAdLoader.getDiscountRate(loader),
                WmAdLoader.getMediaId(loader),
                adCode);
        if (rewardListener != null) {
            rewardListener.onClick();
        }
    }

    @Override
    public void onAdClose() {
        if (rewardListener != null) {
            rewardListener.onClose();
        }
    }

    @Override
    public void onVideoError(String msg) {}

    @Override
    public void onNoAd(String errMsg) {
        // The failure is logged even when the load has already settled. The guard below keeps it
        // from being recorded or reported a second time.
        AdLog.logVerbose(
                WmAdLoader.getAdType(loader),
                WmAdLoader.getPlatformName(loader) + "-" + slotId + "-" + errMsg);
        // The timeout handler or an earlier callback has already set loaded, so a late no-ad is
        // dropped without a report.
        if (WmAdLoader.isLoaded(loader)) {
            return;
        }
        WmAdLoader.setLoaded(loader, true);
        RewardApi.recordError(WmAdLoader.getPlatformName(loader), slotId, adCode, errMsg);
        if (eventListener != null) {
            eventListener.onMessage(WmAdLoader.getPlatformName(loader), slotId);
        }
    }

    @Override
    public void onAdLoad() {
        // The first of onAdLoad, onNoAd and the timeout handler to run sets loaded. Later arrivals
        // return here, so the EventListener hears exactly one outcome per load.
        if (WmAdLoader.isLoaded(loader)) {
            return;
        }
        WmAdLoader.setLoaded(loader, true);
        // The loader's field can be null if this callback runs before loadRewardVideo has assigned
        // rewardVideoAd. That case is reported as a failure with reason "AD=null".
        if (WmAdLoader.getRewardVideoAd(loader) == null) {
            RewardApi.recordError(WmAdLoader.getPlatformName(loader), slotId, adCode, "AD=null");
            AdLog.logVerbose(
                    WmAdLoader.getAdType(loader),
                    WmAdLoader.getPlatformName(loader) + "-" + slotId + "-" + "AD=null");
            if (eventListener != null) {
                eventListener.onMessage(WmAdLoader.getPlatformName(loader), slotId);
            }
            return;
        }

        // With bidding on, the ad's eCPM must reach the configured floor. For a floor of 500, an
        // eCPM of 450 fails the load, while an eCPM of 600 passes and replaces the floor with 600.
        if (WmAdLoader.isBiddingEnabled(loader)) {
            if (WmAdLoader.getRewardVideoAd(loader).getECPM() < WmAdLoader.getBidFloor(loader)) {
                RewardApi.recordError(
                        WmAdLoader.getPlatformName(loader),
                        slotId,
                        adCode,
                        "bidding-eCpm<后台设定");
                AdLog.logVerbose(
                        WmAdLoader.getAdType(loader),
                        WmAdLoader.getPlatformName(loader)
                                + "-"
                                + slotId
                                + "-"
                                + WmAdLoader.getRewardVideoAd(loader).getECPM()
                                + "-bidding-eCpm<后台设定");
                if (eventListener != null) {
                    eventListener.onMessage(WmAdLoader.getPlatformName(loader), slotId);
                }
                return;
            }
            WmAdLoader.assignBidFloor(loader, WmAdLoader.getRewardVideoAd(loader).getECPM());
        }

        // The floor is then reduced by discountRate, in units of 1/10000, and truncated. 600 with
        // a rate of 2000 gives (int)(600 × 0.8) = 480, and 333 with 1500 gives (int)283.05 = 283.
        // Without bidding, the configured floor is discounted the same way.
        WmAdLoader.assignBidFloor(
                loader,
                (int) (WmAdLoader.getBidFloor(loader) * ((10000 - WmAdLoader.getDiscountRate(loader)) / 10000.0)));

        // Each key is copied only when present. A missing key leaves the loader's earlier value,
        // which starts as an empty string.
        if (WmAdLoader.getRewardVideoAd(loader).getAdInfo() != null) {
            Object o1 = WmAdLoader.getRewardVideoAd(loader).getAdInfo().get("crid");
            Object o2 = WmAdLoader.getRewardVideoAd(loader).getAdInfo().get("adTitle");
            Object o3 = WmAdLoader.getRewardVideoAd(loader).getAdInfo().get("AdDescription");
            Object o4 = WmAdLoader.getRewardVideoAd(loader).getAdInfo().get("materialUrls");
            if (o1 != null) {
                WmAdLoader.setCreativeId(loader, o1.toString());
            }
            if (o2 != null) {
                WmAdLoader.setAdTitle(loader, o2.toString());
            }
            if (o3 != null) {
                WmAdLoader.setAdDescription(loader, o3.toString());
            }
            if (o4 != null) {
                WmAdLoader.setMaterialUrls(loader, o4.toString());
            }
        }
        // Both the recorded load and onMessageWithCode carry the discounted floor, and that same
        // value is later sent with exposure and click reports.
        RewardApi.recordLoad(
                WmAdLoader.getPlatformName(loader),
                WmAdLoader.getBidFloor(loader),
                WmAdLoader.getDiscountRate(loader),
                slotId,
                adCode,
                WmAdLoader.materialUrlsOf(loader),
                WmAdLoader.creativeIdOf(loader));

        if (eventListener != null) {
            eventListener.onMessageWithCode(
                    WmAdLoader.getPlatformName(loader), slotId, WmAdLoader.getBidFloor(loader));
        }
    }
}
