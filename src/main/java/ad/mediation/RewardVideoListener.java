/*
 * Receives the SDK's reward video callbacks for one loadRewardVideo call and applies the same load
 * rules as BaiduAdManager's other loads. It reads and writes the manager's responded flag, reason
 * code and ecpmFloor through the static accessors. The load result reaches the EventListener at
 * most once, and show, click, close, completion and reward go to the RewardListener. A signed
 * reward verification is posted either at show time or at reward time, depending on
 * serverRewardVerify.
 */
package ad.mediation;

import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;

import java.util.Map;

import ad.callback.RewardListener;
import ad.core.AdConfig;
import ad.core.AdLog;
import ad.core.AdSdkUtils;
import ad.core.EventListener;
import ad.core.RewardApi;

public class RewardVideoListener implements RewardVideoAd.RewardVideoAdListener {


    public  final Context context;
    public  final String unit;
    public  final String placement;
    public  final String scene;
    public  final RewardListener rewardListener;
    public  final EventListener callback;
    public  final BaiduAdManager adManager;

    public RewardVideoListener(BaiduAdManager adManager, Context context, String unit, String placement, String scene, RewardListener rewardListener, EventListener callback) {
        this.adManager=adManager;
        this.context = context;
        this.unit = unit;
        this.placement = placement;
        this.scene = scene;
        this.rewardListener = rewardListener;
        this.callback = callback;
    }

    @Override
    public void onAdShow() {
        // Exposure is reported with the manager's ecpmFloor, which after a successful load already
        // holds the discounted price.
        RewardApi.reportAdDetail(context, unit, "bd", placement, BaiduAdManager.getEcpmFloor(adManager), BaiduAdManager.getLossRate(adManager), BaiduAdManager.getSourceId(adManager), scene, "", "", "");
        if (rewardListener != null) {
            rewardListener.onShow();
            rewardListener.onVideoStart();
        }
        // With server verification on, the post is deferred to RewardReportTask on the worker
        // pool; a null or empty source id sends nothing.
        if (BaiduAdManager.isServerRewardVerify(adManager)) {
            if (BaiduAdManager.getSourceId(adManager) != null && !BaiduAdManager.getSourceId(adManager).equals("")) {
                AdConfig.workerPool.execute(new RewardReportTask(this));
            }
        }
    }

    @Override
    public void onAdClick() {
        RewardApi.reportEvent(context, unit, "bd", placement, BaiduAdManager.getEcpmFloor(adManager), BaiduAdManager.getLossRate(adManager), BaiduAdManager.getSourceId(adManager), scene);
        if (rewardListener != null) {
            rewardListener.onClick();
        }
    }

    @Override
    public void onAdSkip(float progress) {

    }

    @Override
    public void onAdClose(float progress) {
        if (rewardListener != null) {
            rewardListener.onClose();
        }
    }

    @Override
    public void playCompletion() {
        if (rewardListener != null) {
            rewardListener.onComplete();
        }
    }

    @Override
    public void onAdFailed(String s) {
        AdLog.logVerbose(BaiduAdManager.getAdTypeName(adManager), "bd-" + placement + "-" + s);
        // Only a failure before any load result reaches the callback; the guard is the manager's
        // responded flag, which its timeout shares.
        if (!BaiduAdManager.isResponded(adManager)) {
            BaiduAdManager.setResponded(adManager, true);
            BaiduAdManager.setReasonCode(adManager, "201");
            RewardApi.recordError("bd", placement, scene, s);
            if (callback != null) {
                callback.onMessage("bd", placement);
            }
        }
    }

    @Override
    public void onAdLoaded() {
        if (BaiduAdManager.isResponded(adManager)) {
            return;
        }
        BaiduAdManager.setResponded(adManager, true);
        if (BaiduAdManager.getRewardVideoAd(adManager) == null) {
            RewardApi.recordError("bd", placement, scene, "AD=null");
            AdLog.logVerbose(BaiduAdManager.getAdTypeName(adManager), "bd-" + placement + "-AD=null");
            if (callback != null) {
                callback.onMessage("bd", placement);
            }

            return;
        }
        // The same floor check as the manager's loads: with a floor of 300, level "200" is
        // rejected with reason "202", while level "500" replaces the floor.
        if (BaiduAdManager.isBiddingEnabled(adManager) && BaiduAdManager.getRewardVideoAd(adManager).getECPMLevel() != null && !BaiduAdManager.getRewardVideoAd(adManager).getECPMLevel().equals("")) {
            int ecpm = Integer.parseInt(BaiduAdManager.getRewardVideoAd(adManager).getECPMLevel());
            if (ecpm < BaiduAdManager.getEcpmFloor(adManager)) {
                BaiduAdManager.setReasonCode(adManager, "202");
                RewardApi.recordError("bd", placement, scene, "bidding-eCpm<后台设定");
                AdLog.logVerbose("reward", "bd-" + placement + "-bidding-eCpm<后台设定");
                if (callback != null) {
                    callback.onMessage("bd", placement);
                }
                return;
            }
            BaiduAdManager.setEcpm(adManager, ecpm);
        }
        // Discount: 500 with a loss rate of 1000 gives (int)(500 * 0.9) = 450, which is stored
        // back as ecpmFloor and passed to the callback.
        int loadEcpm = (int) (BaiduAdManager.getEcpmFloor(adManager) * ((10000 - BaiduAdManager.getLossRate(adManager)) / 10000.0));
        BaiduAdManager.setEcpm(adManager, loadEcpm);
        RewardApi.recordLoad("bd", BaiduAdManager.getEcpmFloor(adManager), BaiduAdManager.getLossRate(adManager), placement, scene, "", "");
        if (callback != null) {
            callback.onMessageWithCode("bd", placement, loadEcpm);
        }
    }

    @Override
    public void onRewardVerify(boolean b, Map<String, Object> map) {
        // Only when server verification is off is the post sent from here, signed the same way as
        // in RewardReportTask.
        if (!BaiduAdManager.isServerRewardVerify(adManager)) {
            if (BaiduAdManager.getSourceId(adManager) != null && !BaiduAdManager.getSourceId(adManager).equals("")) {
                long timestamp = System.currentTimeMillis() / 1000L;
                String sign = AdSdkUtils.md5Hex(unit + scene + timestamp + BaiduAdManager.getSourceId(adManager) + AdConfig.extractKey());
                new RewardApi().postRewardVerify(context, timestamp, unit, BaiduAdManager.getSourceId(adManager), BaiduAdManager.getSourceTag(adManager), scene, sign);
            }
        }
        if (rewardListener != null) {
            // The reward tag handed to the listener is the MD5 hex of the scene id plus
            // AdConfig.extractKey(), so it does not depend on the SDK's verify arguments.
            String md5Tag = AdSdkUtils.md5Hex(scene + AdConfig.extractKey());
            rewardListener.onReward(md5Tag);
        }
    }

    @Override
    public void onVideoDownloadSuccess() {
        AdLog.logVerbose(BaiduAdManager.getAdTypeName(adManager), "bd-" + placement + "-onVideoDownloadSuccess");
    }


    @Override
    public void onVideoDownloadFailed() {
        AdLog.logVerbose(BaiduAdManager.getAdTypeName(adManager), "bd-" + placement + "-onVideoDownloadFailed");
    }
}
