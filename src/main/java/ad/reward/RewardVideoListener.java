/*
 * Events of a reward-video load and playback; RewardVideoLoader itself calls only onLoaded.
 */
package ad.reward;

/**
 * Description:激励视频监听
 */
public interface RewardVideoListener {

    void onReady();

    void onShow(int actionType,String url);

    void onClick(int actionType,String url);

    void onClose();

    void onVideoStart();

    void onLoaded();

    void onCancel();
}
