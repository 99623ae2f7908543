/*
 * Handles playback callbacks of a loaded reward video for the RewardListener given to
 * JyAdManager.loadRewardVideo. It reports impressions and clicks through RewardApi and reaches all
 * ids, the context and the prices through its JyRewardVideoLoadListener. The reward is verified on
 * one of two paths, chosen by the manager's server-side flag: at show time through
 * JyRewardVerifyTask, or at reward time with a signed postRewardVerify call. Both paths require a
 * non-empty user id.
 */
package ad.mediation;

import java.util.Map;

import ad.core.AdConfig;
import ad.core.AdSdkUtils;
import ad.core.RewardApi;

import cn.jy.ad.sdk.jyapi.JyRewardVideo;

public class RewardVideoInteractionListener implements JyRewardVideo.AdInteractionListener {
    public final JyRewardVideoLoadListener loadListener;

    public RewardVideoInteractionListener(
            JyRewardVideoLoadListener loadListener
    ) {
        this.loadListener = loadListener;
    }

    @Override
    public void onAdShow() {

        // Stays "unknown" when the extra info is null or reading it throws, but becomes null if
        // the map has no "request_id" entry.
        String requestId = "unknown";
        try {
            Map<String, Object> extraInfo = loadListener.manager.getRewardVideoAd().getExtraInfo();
            if (extraInfo != null) {
                requestId = (String) extraInfo.get("request_id");
            }
        } catch (Exception e) {

        }
        RewardApi.reportAdDetail(loadListener.context, loadListener.slotId, "jy", loadListener.codeId, loadListener.manager.getFloorPrice(),
                loadListener.manager.getDiscountRate(), loadListener.manager.getUserId(),
                loadListener.sceneId, requestId, "", "");

        // The show and the video start are signalled together, in that order.
        if (loadListener.rewardListener != null) {
            loadListener.rewardListener.onShow();
            loadListener.rewardListener.onVideoStart();
        }

        // With server-side verification the reward is reported as soon as the video shows
        if (loadListener.manager.isServerSideVerify() && loadListener.manager.getUserId() != null && !loadListener.manager.getUserId().equals("")) {
            AdConfig.workerPool.execute(new JyRewardVerifyTask(this));
        }
    }

    @Override
    public void onVideoComplete() {
        if (loadListener.rewardListener != null) {
            loadListener.rewardListener.onComplete();
        }
    }

    @Override
    public void onReward(String verity) {
        // Client-side path, used only when server-side verification is off. It is skipped entirely
        // when no user id is set.
        if (!loadListener.manager.isServerSideVerify() && loadListener.manager.getUserId() != null && !loadListener.manager.getUserId().equals("")) {
            long timestamp = System.currentTimeMillis() / 1000L;
            // The signature is an MD5 hex of slotId, sceneId, the timestamp in seconds, the user
            // id and AdConfig.extractKey(), concatenated in that order. The same timestamp is sent
            // with the request.
            String sign = AdSdkUtils.md5Hex(loadListener.slotId + loadListener.sceneId + timestamp + loadListener.manager.getUserId() + AdConfig.extractKey());
            RewardApi rewardApi = new RewardApi();
            rewardApi.postRewardVerify(loadListener.context, timestamp, loadListener.slotId, loadListener.manager.getUserId(), loadListener.manager.getRewardData(), loadListener.sceneId, sign);
        }
        if (loadListener.rewardListener != null) {
            // The listener always receives an MD5 hex of the scene id plus AdConfig.extractKey(),
            // whichever verification path ran or whether one ran at all.
            String value = AdSdkUtils.md5Hex(loadListener.sceneId + AdConfig.extractKey());
            loadListener.rewardListener.onReward(value);
        }
    }

    @Override
    public void onAdClicked() {
        RewardApi.reportEvent(loadListener.context, loadListener.slotId, "jy", loadListener.codeId, loadListener.manager.getFloorPrice(), loadListener.manager.getDiscountRate(), loadListener.manager.getUserId(), loadListener.sceneId);
        if (loadListener.rewardListener != null) {
            loadListener.rewardListener.onClick();
        }
    }

    @Override
    public void onAdClose() {
        if (loadListener.rewardListener != null) {
            loadListener.rewardListener.onClose();
        }
    }
}
