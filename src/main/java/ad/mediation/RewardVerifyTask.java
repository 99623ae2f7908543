/*
 * Posts the rewarded video's server-side verification from a worker thread, one second after the
 * ad shows. Ids, context and scene are read through the listener chain back to the AdManager when
 * the task runs.
 */
package ad.mediation;

import ad.core.AdConfig;
import ad.core.AdSdkUtils;
import ad.core.RewardApi;

public class RewardVerifyTask implements Runnable {
    public final RewardInteractionListener2 parent;

    public RewardVerifyTask(RewardInteractionListener2 parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        try {
            // The task waits one second before posting; if interrupted it still posts.
            Thread.sleep(1000);
        } catch (InterruptedException ignore) {
        }
        // The timestamp is taken after the wait, so it reflects the time of the post.
        long timestamp = System.currentTimeMillis() / 1000;
        String sign = AdSdkUtils.md5Hex(parent.parent.sourceId + parent.parent.placementId + timestamp + parent.parent.manager.scene + AdConfig.extractKey());
        RewardApi api = new RewardApi();
        api.postRewardVerify(parent.parent.context, timestamp, parent.parent.sourceId, parent.parent.manager.scene, parent.parent.manager.sceneExtra, parent.parent.placementId, sign);
    }
}
