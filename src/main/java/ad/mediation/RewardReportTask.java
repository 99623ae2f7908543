/*
 * Sends the reward verification request from a worker thread one second after a reward video is
 * shown, when RewardVideoListener runs with server verification on. It MD5-signs unit, scene, the
 * timestamp in seconds and the manager's source id together with AdConfig.extractKey(), then posts
 * them.
 */
package ad.mediation;

import ad.core.AdConfig;
import ad.core.AdSdkUtils;
import ad.core.RewardApi;

public class RewardReportTask implements Runnable {

    public final RewardVideoListener videoListener;

    public RewardReportTask(RewardVideoListener listener) {
        this.videoListener = listener;
    }

    @Override
    public void run() {
        try {
            // An interrupted sleep is swallowed, and the post goes out at once.
            Thread.sleep(1000L);
        } catch (InterruptedException interruptedException) {
        }
        long currentTimeMillis = System.currentTimeMillis() / 1000L;
        String sign = AdSdkUtils.md5Hex(videoListener.unit + videoListener.scene + currentTimeMillis + BaiduAdManager.getSourceId(videoListener.adManager) + AdConfig.extractKey());
        RewardVideoListener rewardVideoListener = videoListener;
        new RewardApi().postRewardVerify(rewardVideoListener.context, currentTimeMillis, rewardVideoListener.unit, BaiduAdManager.getSourceId(rewardVideoListener.adManager), BaiduAdManager.getSourceTag(rewardVideoListener.adManager), rewardVideoListener.scene, sign);
    }

}
