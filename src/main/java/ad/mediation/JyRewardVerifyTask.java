/*
 * After waiting a second, signs and posts a reward check built from the interaction listener's
 * load-listener ids and context and the manager's user id and reward data.
 */
package ad.mediation;

import ad.core.AdConfig;
import ad.core.AdSdkUtils;
import ad.core.RewardApi;

public class JyRewardVerifyTask implements Runnable {

    public final RewardVideoInteractionListener  interactionListener;

    public JyRewardVerifyTask(RewardVideoInteractionListener interactionListener) {
        this.interactionListener  =  interactionListener;
    }

    @Override
    public void run() {
        // An interrupt cuts the wait short and is ignored; the post still happens.
        try {Thread.sleep(1000);}catch (InterruptedException e){}
        // The time in whole seconds: for example, 12,345 ms gives 12.
        long timestamp = System.currentTimeMillis()/1000L;
        // The MD5 hex covers the slot id, scene id, timestamp, user id and AdConfig.extractKey(),
        // joined with no separators in that order; the same timestamp is posted alongside it.
        String sign = AdSdkUtils.md5Hex(interactionListener.loadListener.slotId +
                interactionListener.loadListener.sceneId + timestamp + interactionListener.loadListener.manager.getUserId() + AdConfig.extractKey());
        RewardApi rewardApi = new RewardApi();
        rewardApi.postRewardVerify( interactionListener.loadListener.context,timestamp,
                interactionListener.loadListener.slotId,interactionListener.loadListener.manager.getUserId(),interactionListener.loadListener.manager.getRewardData(), interactionListener.loadListener.sceneId,sign);
    }
}
