/*
 * Waits one second, then signs the adapter's loader details and posts a reward verification
 * request for the adapter's activity.
 */
package ad.mediation;

import ad.core.AdConfig;
import ad.core.AdSdkUtils;
import ad.core.RewardApi;

public class QmRewardReportTask implements Runnable {
    public final RewardVideoAdapter adapter;

    public QmRewardReportTask(RewardVideoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        try {
            // An interrupt only ends the wait early; the report is still sent.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }
        long timeStamp = System.currentTimeMillis() / 1000;
        // The signed text joins app id, scene, timestamp in seconds, source tag and key, in that
        // order.
        String sign = AdSdkUtils.md5Hex(adapter.loader.getAppId() + adapter.loader.getScene() + timeStamp + adapter.loader.getSourceTag() + AdConfig.extractKey());
        new RewardApi().postRewardVerify(adapter.activity, timeStamp, adapter.loader.getAppId(), adapter.loader.getSourceTag(), adapter.loader.getSourceId(), adapter.loader.getScene(), sign);
    }
}
