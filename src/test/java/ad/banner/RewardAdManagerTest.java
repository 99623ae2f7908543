package ad.banner;

import static ad.banner.Placements.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import ad.callback.RewardListener;
import ad.core.AdSdkUtils;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RewardAdManagerTest {
    @Test
    public void theBestBidShowsItsRewardIsSignedForTheServerAndAutoShowLoadsAgain() throws Exception {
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
        JsonObject verify = JsonParser.parseString(StandInServer.received("/ad/reward/verify").get(0).body).getAsJsonObject();
        assertEquals("user-1", verify.get("user_id").getAsString());
        assertEquals(AdSdkUtils.md5Hex(verify.get("adv_id").getAsString() + verify.get("request_id").getAsString()
                + verify.get("timestamp").getAsString() + "user-1near-ad-app"), verify.get("sign").getAsString());
        // autoShow: 2 s after the show the placement loads again
        assertEquals(2, StandInServer.received("/ad/config").size());
    }
}
