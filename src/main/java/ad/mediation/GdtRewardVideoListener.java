/*
 * Handles the whole lifecycle of a reward video ad for one loader. onADLoad and onError share the
 * responded guard, so only the first settles the load: failures go to the EventListener through
 * onMessage, success applies the bidding floor and discount to loader.bidPrice and sends it
 * through onMessageWithCode. Later events report exposures and clicks to RewardApi and forward to
 * the RewardListener. A reward verification is posted once per ad, on exposure when
 * loader.fullScreen is set (via GdtRewardSignTask) or on reward otherwise, and only when
 * loader.appId is non-empty.
 */
package ad.mediation;

import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import ad.callback.RewardListener;
import ad.core.AdConfig;
import ad.core.AdLog;
import ad.core.AdSdkUtils;
import ad.core.EventListener;
import ad.core.PrefsStore;
import ad.core.RewardApi;

public class GdtRewardVideoListener implements RewardVideoADListener {
    public final Context context;
    public final RewardListener rewardListener;
    public final EventListener listener;
    public final String adType;
    public final String posId;
    public final String extraId;
    public final GdtAdLoader loader;

    public GdtRewardVideoListener(GdtAdLoader loader, String posId, String extraId,
                           EventListener listener, Context context, String adType, RewardListener rewardListener) {
        this.loader = loader;
        this.posId = posId;
        this.extraId = extraId;
        this.listener = listener;
        this.context = context;
        this.adType = adType;
        this.rewardListener = rewardListener;
    }

    @Override
    public void onADLoad() {
        // The first of onADLoad or onError settles the load; later calls of either return without
        // reporting.
        if (loader.responded) {
            return;
        }

        loader.responded = true;
        // The ad is read from loader.rewardVideoAd, not from a callback argument, so that field
        // must be set before this event arrives.
        if (loader.rewardVideoAd == null) {
            RewardApi.recordError("gdt", posId, extraId, "ad=null");
            AdLog.logVerbose(loader.adType, "gdt-" + posId + "-ad=null");
            if (listener != null) {
                listener.onMessage("gdt", posId);
            }
            return;
        }
        // 竞价模式
        if (loader.biddingMode) {
            // eCPM低于后台设定则放弃
            if (loader.rewardVideoAd.getECPM() < loader.bidPrice) {
                // A bidding eCPM below the configured bidPrice, e.g. 250 against 300, is reported
                // as a failed load, like a null ad.
                RewardApi.recordError("gdt", posId, extraId,
                        "bidding-eCpm<后台设定");
                AdLog.logVerbose("reward", "gdt-" + posId + "-bidding-eCpm<后台设定");
                if (listener != null) {
                    listener.onMessage("gdt", posId);
                }
                return;
            }

            // 设置展示标价
            loader.bidPrice = loader.rewardVideoAd.getECPM();
        }

        // 竞价折扣
        loader.bidPrice = ((int) (loader.bidPrice * (1.0 * (10000 -
                        loader.discountRate) / 10000)));

        // bidPrice is now discounted in place: eCPM 400 with discountRate 500 gives 400 * 9500 /
        // 10000 = 380, and the int cast drops any fraction.
        RewardApi.recordLoad("gdt", loader.bidPrice,
                loader.discountRate, posId, extraId, "", "");
        if (listener != null) {
            listener.onMessageWithCode("gdt", posId, loader.bidPrice);
        }
    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onADExpose() {
        RewardApi.reportAdDetail(context, adType, "gdt", posId,
                loader.bidPrice, loader.discountRate, loader.appId,
                extraId, "", "", "");
        // The daily reward counter in PrefsStore is incremented on every exposure, before the app
        // callbacks run.
        PrefsStore.incrementDailyReward(context);
        if (rewardListener != null) {
            rewardListener.onShow();
            rewardListener.onVideoStart();
        }
        // 曝光时在后台线程上报奖励签名
        if (loader.fullScreen && (loader.appId != null) &&
                !loader.appId.equals("")) {
            // Full-screen ads verify the reward at exposure on a worker thread; GdtRewardSignTask
            // adds a 1 second delay before posting.
            AdConfig.workerPool.execute(new GdtRewardSignTask(this));
        }
    }

    @Override
    public void onADClose() {
        if (rewardListener != null) {
            // Close is forwarded only to the RewardListener; nothing is reported to RewardApi
            // here.
            rewardListener.onClose();
        }
    }

    @Override
    public void onADClick() {
        // Clicks are reported with the price already discounted at load time.
        RewardApi.reportEvent(context, adType, "gdt", posId,
                loader.bidPrice, loader.discountRate,
                loader.appId, extraId);
        if (rewardListener != null) {
            rewardListener.onClick();
        }
    }

    @Override
    public void onVideoComplete() {
        if (rewardListener != null) {
            rewardListener.onComplete();
        }
    }

    @Override
    public void onReward(Map<String, Object> map) {
        // 获得奖励时上报奖励签名
        if (!loader.fullScreen && (loader.appId != null) &&
                !loader.appId.equals("")) {
            // Non-full-screen ads verify here instead of on exposure, on the callback thread and
            // without delay, with a seconds timestamp like GdtRewardSignTask.
            long timestamp = System.currentTimeMillis() / 1000;
            String videoSign = AdSdkUtils.md5Hex(adType + extraId + "" + timestamp +
                    loader.appId + AdConfig.extractKey());
            new RewardApi().postRewardVerify(context, timestamp, adType, loader.appId,
                    loader.posId, extraId, videoSign);
        }
        if (rewardListener != null) {
            // The app receives an MD5 of extraId plus the extracted key rather than the raw
            // extraId, whether or not verification was posted.
            String extraIdSign = AdSdkUtils.md5Hex(extraId + AdConfig.extractKey());
            rewardListener.onReward(extraIdSign);
        }
    }

    @Override
    public void onError(AdError adError) {
        if (loader.responded) {
            return;
        }

        // biddingLost is set together with responded, but only when this error is the loader's
        // first answer; an error after a successful load changes neither flag.
        loader.biddingLost = true;
        loader.responded = true;
        RewardApi.recordError("gdt", posId, extraId, adError.getErrorCode());
        AdLog.logVerbose("reward", "gdt-" +
                posId + "-" + adError.getErrorCode() + "---" + adError.getErrorMsg());
        if (listener != null) {
            listener.onMessage("gdt", posId);
        }
    }

    @Override
    public void onADShow() {

    }
}
