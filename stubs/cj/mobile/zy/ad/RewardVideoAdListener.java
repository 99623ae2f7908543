// Stand-in for the ZY ad SDK's reward video listener.
package cj.mobile.zy.ad;

public interface RewardVideoAdListener {
    void onLoad(RewardVideoAd ad);

    void onError(RewardVideoAd ad, int code, String message);

    void onExposure(RewardVideoAd ad);

    void onClick(RewardVideoAd ad);

    void onReward(RewardVideoAd ad);

    void onVideoComplete(RewardVideoAd ad);

    void onClose(RewardVideoAd ad);
}
