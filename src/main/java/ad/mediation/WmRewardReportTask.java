/*
 * Sends the reward verification request for exposure-time reporting, one second after
 * RewardAdListener.onExposure queues it on AdConfig.workerPool. It signs the same fields in the
 * same order as onRewarded, with a seconds timestamp taken after the wait.
 */
package ad.mediation;

import ad.core.AdConfig;
import ad.core.AdSdkUtils;
import ad.core.RewardApi;

public class WmRewardReportTask implements Runnable {
    public final RewardAdListener adListener;

    public WmRewardReportTask(RewardAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void run() {
        try {
            // An interrupt only shortens the wait, and the request is still sent.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
        final long ts = System.currentTimeMillis() / 1000L;
        String val =
                adListener.appKey
                        + adListener.adCode
                        + ts
                        + WmAdLoader.getMediaId(adListener.loader)
                        + AdConfig.extractKey();
        String md5 = AdSdkUtils.md5Hex(val);
        RewardApi api = new RewardApi();
        api.postRewardVerify(
                adListener.context,
                ts,
                adListener.appKey,
                WmAdLoader.getMediaId(adListener.loader),
                WmAdLoader.getMediaKey(adListener.loader),
                adListener.adCode,
                md5);
    }
}
