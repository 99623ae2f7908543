/*
 * Rewarded-ad callbacks: load, show, video start, click, a reward with a message, completion,
 * close and an error.
 */
package ad.callback;

public interface RewardListener {
    void onLoaded();

    void onShow();

    void onVideoStart();

    void onClick();

    void onReward(String msg);

    void onComplete();

    void onClose();

    void onError(String code, String msg);
}
