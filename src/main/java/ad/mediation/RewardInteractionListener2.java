/*
 * Handles a rewarded video's playback callbacks: it reports shows and clicks, passes events to the
 * caller's RewardListener, and triggers server-side reward verification. With clientRewardVerify
 * off, verification is posted when the SDK grants the reward. With it on, verification is posted
 * from a RewardVerifyTask on AdConfig.workerPool when the ad shows. Both paths require a non-empty
 * scene and sign the request the same way.
 */
package ad.mediation;

import android.os.Bundle;

import com.ptg.adsdk.lib.interf.PtgRewardVideoAd;
import com.ptg.adsdk.lib.model.AdError;

import ad.core.AdConfig;
import ad.core.AdSdkUtils;
import ad.core.RewardApi;

public class RewardInteractionListener2 implements PtgRewardVideoAd.RewardAdInteractionListener {
    public final RewardVideoLoadListener parent;

    public RewardInteractionListener2(RewardVideoLoadListener parent) {
        this.parent = parent;
    }

    @Override
    public void onRewardVerify(boolean b, Bundle bundle) {
        // This path is used only when verification is not already done at show time, and only for
        // a non-empty scene.
        if (!parent.manager.clientRewardVerify && parent.manager.scene != null && !parent.manager.scene.equals("")) {
            // The timestamp is in seconds, and the same value goes into the signature and the
            // post.
            long timestamp = System.currentTimeMillis() / 1000;
            // The signature is the MD5 hex of sourceId, placementId, timestamp, scene and the
            // AdConfig key concatenated in that order; RewardVerifyTask builds it identically.
            String sign = AdSdkUtils.md5Hex(parent.sourceId + parent.placementId + timestamp + parent.manager.scene + AdConfig.extractKey());
            RewardApi api = new RewardApi();
            api.postRewardVerify(parent.context, timestamp, parent.sourceId, parent.manager.scene, parent.manager.sceneExtra, parent.placementId, sign);
        }
        if (parent.listener != null) {
            // The caller's reward callback always runs, whichever verification mode is used, and
            // receives an MD5 hex of placementId plus the AdConfig key.
            parent.listener.onReward(AdSdkUtils.md5Hex(parent.placementId + AdConfig.extractKey()));
        }
    }

    @Override
    public void onAdShow() {
        RewardApi.reportAdDetail(parent.context, parent.sourceId, "fw", parent.indexId, parent.manager.floorPrice, parent.manager.discountRate, parent.manager.scene, parent.placementId, "", parent.manager.imageUrl, parent.manager.materialId);
        if (parent.listener != null) {
            parent.listener.onShow();
            // Video start is signalled here at show time, because the SDK's own onVideoStart
            // callback below does nothing.
            parent.listener.onVideoStart();
        }
        if (parent.manager.clientRewardVerify) {
            if (parent.manager.scene != null && !parent.manager.scene.equals("")) {
                // Verification is posted from a worker thread so that the show callback is not
                // blocked by the delay and network call.
                AdConfig.workerPool.execute(new RewardVerifyTask(this));
            }
        }
    }

    @Override
    public void onAdClose() {
        if (parent.listener != null) {
            parent.listener.onClose();
        }
    }

    @Override
    public void onRenderError(AdError adError) {

    }

    @Override
    public void onAdVideoBarClick() {
        RewardApi.reportEvent(parent.context, parent.sourceId, "fw", parent.indexId, parent.manager.floorPrice, parent.manager.discountRate, parent.manager.scene, parent.placementId);
        if (parent.listener != null) {
            parent.listener.onClick();
        }
    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onVideoResume() {

    }

    @Override
    public void onVideoComplete() {
        if (parent.listener != null) {
            // onComplete is driven by the SDK's video-complete callback, separately from the
            // reward callback.
            parent.listener.onComplete();
        }
    }

    @Override
    public void onVideoError(int i, String s) {

    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onSkippedVideo() {

    }

    @Override
    public void onVideoProgressUpdate(long l, long l1) {

    }
}
