/*
 * Sends a delayed, signed reward-verification post for a Sup rewarded video, reading the ad unit,
 * slot and manager ids from the listener that queued it.
 */
package ad.mediation;

import ad.core.AdConfig;
import ad.core.AdSdkUtils;
import ad.core.RewardApi;

class DelayedReportTask implements Runnable {
    private final SupAdListener outer;

    DelayedReportTask(SupAdListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException ignored) {
        }
        long timestamp = System.currentTimeMillis() / 1000;
        // The signature is the md5 of adUnitId, slotId, the epoch-second timestamp, the manager's
        // slot id and the extracted key, in that order. SupAdListener.onReady builds the same
        // signature.
        String bc = AdSdkUtils.md5Hex(outer.adUnitId + outer.slotId + timestamp + outer.manager.getSlotId() + AdConfig.extractKey());
        new RewardApi().postRewardVerify(outer.context, timestamp, outer.adUnitId, outer.manager.getSlotId(), outer.manager.getAdUnitId(), outer.slotId, bc);
    }
}
