/*
 * Callback from the skip prompt: keep watching, or skip the reward video.
 */
package ad.reward;

public interface RewardSkipCallback {

    /**
     * 去观看
     */
    void onWatch();

    /**
     * 不看，直接跳过
     */
    void onSkip();
}
