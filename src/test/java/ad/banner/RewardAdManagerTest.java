package ad.banner;

import static ad.banner.Placements.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import ad.callback.RewardListener;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RewardAdManagerTest {
    @Test
    public void theBestBidShowsItsRewardIsVerifiedByTheServerAndAutoShowLoadsAgain() throws Exception {
        Activity activity = Placements.start();
        RewardAdManager manager = RewardAdManager.getInstance().setContext(activity).setPlat("user-1")
                .setListener(Placements.listener(RewardListener.class));
        manager.loadReward("reward-main");
        Placements.run(3000);
        // Baidu's bid of 420 less the 10% mediation share beats the waterfall
        assertEquals(List.of("onLoaded"), events);
        assertTrue(manager.isPlatActive());
        assertEquals(378, manager.getPrice());

        manager.show(activity);
        Placements.run(2500);
        assertEquals(List.of("onLoaded", "onShow", "onVideoStart", "onComplete"), events.subList(0, 4));
        assertTrue(events.get(4).startsWith("onReward"));
        // The server checked the signature (MD5 of the ids, time, user and app key) and verified it
        String verify = StandInServer.received("/ad/reward/verify").get(0).body;
        assertTrue(verify, verify.startsWith("verified ") && verify.contains("\"user_id\":\"user-1\""));
        // autoShow: 2 s after the show the placement loads again
        assertEquals(2, StandInServer.received("/ad/config").size());

        // A new load starts without the last load's instances, so they get none of its win or loss
        // notices; destroy lets go of every channel's instances
        Placements.run(3000);
        manager.loadReward("reward-main");
        assertTrue(manager.jyAds.isEmpty() && manager.hxAds.isEmpty() && manager.bdAds.isEmpty());
        Placements.run(3000);
        manager.destroy();
        assertTrue(manager.jyAds.isEmpty() && manager.hxAds.isEmpty());
    }
}
