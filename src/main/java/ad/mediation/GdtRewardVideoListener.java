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
        if (GdtAdLoader.isResponded(loader)) {
            return;
        }

        GdtAdLoader.setResponded(loader, true);
        if (GdtAdLoader.getRewardVideoAd(loader) == null) {
            RewardApi.recordError("gdt", posId, extraId, "ad=null");
            AdLog.logVerbose(GdtAdLoader.getAdType(loader), "gdt-" + posId + "-ad=null");
            if (listener != null) {
                listener.onMessage("gdt", posId);
            }
            return;
        }
        // 竞价模式
        if (GdtAdLoader.isBiddingMode(loader)) {
            // eCPM低于后台设定则放弃
            if (GdtAdLoader.getRewardVideoAd(loader).getECPM() < GdtAdLoader.getBidPrice(loader)) {
                RewardApi.recordError("gdt", posId, extraId,
                        "bidding-eCpm<后台设定");
                AdLog.logVerbose("reward", "gdt-" + posId + "-bidding-eCpm<后台设定");
                if (listener != null) {
                    listener.onMessage("gdt", posId);
                }
                return;
            }

            // 设置展示标价
            GdtAdLoader.setBidPrice(loader, GdtAdLoader.getRewardVideoAd(loader).getECPM());
        }

        // 竞价折扣
        GdtAdLoader.setBidPrice(loader,
                (int) (GdtAdLoader.getBidPrice(loader) * (1.0 * (10000 -
                        GdtAdLoader.getDiscountRate(loader)) / 10000)));

        RewardApi.recordLoad("gdt", GdtAdLoader.getBidPrice(loader),
                GdtAdLoader.getDiscountRate(loader), posId, extraId, "", "");
        if (listener != null) {
            listener.onMessageWithCode("gdt", posId, GdtAdLoader.getBidPrice(loader));
        }
    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onADExpose() {
        RewardApi.reportAdDetail(context, adType, "gdt", posId,
                GdtAdLoader.getBidPrice(loader), GdtAdLoader.getDiscountRate(loader), GdtAdLoader.getAppId(loader),
                extraId, "", "", "");
        PrefsStore.incrementDailyReward(context);
        if (rewardListener != null) {
            rewardListener.onShow();
            rewardListener.onVideoStart();
        }
        // 曝光时在后台线程上报奖励签名
        if (GdtAdLoader.isFullScreen(loader) && (GdtAdLoader.getAppId(loader) != null) &&
                !GdtAdLoader.getAppId(loader).equals("")) {
            AdConfig.workerPool.execute(new GdtRewardSignTask(this));
        }
    }

    @Override
    public void onADClose() {
        if (rewardListener != null) {
            rewardListener.onClose();
        }
    }

    @Override
    public void onADClick() {
        RewardApi.reportEvent(context, adType, "gdt", posId,
                GdtAdLoader.getBidPrice(loader), GdtAdLoader.getDiscountRate(loader),
                GdtAdLoader.getAppId(loader), extraId);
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
        if (!GdtAdLoader.isFullScreen(loader) && (GdtAdLoader.getAppId(loader) != null) &&
                !GdtAdLoader.getAppId(loader).equals("")) {
            long timestamp = System.currentTimeMillis() / 1000;
            String videoSign = AdSdkUtils.md5Hex(adType + extraId + "" + timestamp +
                    GdtAdLoader.getAppId(loader) + AdConfig.extractKey());
            new RewardApi().postRewardVerify(context, timestamp, adType, GdtAdLoader.getAppId(loader),
                    GdtAdLoader.getPosId(loader), extraId, videoSign);
        }
        if (rewardListener != null) {
            String extraIdSign = AdSdkUtils.md5Hex(extraId + AdConfig.extractKey());
            rewardListener.onReward(extraIdSign);
        }
    }

    @Override
    public void onError(AdError adError) {
        if (GdtAdLoader.isResponded(loader)) {
            return;
        }

        GdtAdLoader.setBiddingLost(loader, true);
        GdtAdLoader.setResponded(loader, true);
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
