/*
 * Sends the reward verification for a full-screen reward video off the callback thread: it waits 1
 * second, builds a signature and posts it through RewardApi. It is queued on AdConfig.workerPool
 * from GdtRewardVideoListener.onADExpose.
 */
package ad.mediation;

import ad.core.AdConfig;
import ad.core.AdSdkUtils;
import ad.core.RewardApi;

public class GdtRewardSignTask implements Runnable {

    public final GdtRewardVideoListener videoListener;

    public GdtRewardSignTask(GdtRewardVideoListener videoListener) {
        this.videoListener = videoListener;
    }

    @Override
    public void run() {
        // 延迟1秒后上报奖励签名
        try {
            // An interrupt only shortens the wait; the report is still sent.
            Thread.sleep(1000);
        } catch (InterruptedException ignore) {
        }

        // Seconds, not milliseconds: 1234567890123 ms becomes 1234567890. The same value goes into
        // the hash and the request, so both must change together.
        long timestamp = System.currentTimeMillis() / 1000;
        String videoSign = AdSdkUtils.md5Hex(videoListener.adType + videoListener.extraId + ""
                + timestamp + videoListener.loader.appId + AdConfig.extractKey());
        new RewardApi().postRewardVerify(videoListener.context, timestamp, videoListener.adType,
                videoListener.loader.appId, videoListener.loader.posId,
                videoListener.extraId, videoSign);
    }
}
