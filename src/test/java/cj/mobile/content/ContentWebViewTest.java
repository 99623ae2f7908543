/*
 * Checks ContentWebViewActivity's JavaScript bridge. The page's reward request is sent straight to
 * the "sdkManager" interface with an index. The reward ad runs through the SDK started by Screens.
 * The outcome must come back to the page as a javascript: URL that carries that index, and also to
 * RewardAdHolder.rewardListener.
 */
package cj.mobile.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ad.callback.RewardListener;
import app.reward.RewardAdBridge;
import app.reward.RewardAdHolder;

@RunWith(RobolectricTestRunner.class)
public class ContentWebViewTest {
    @Test
    public void thePagesRewardRequestIsAnsweredWithItsIndexAndReachesTheHolder() throws Exception {
        Screens.start();
        // A one-element array, so the anonymous listener can store the reward message for the
        // polling lambda.
        String[] held = {null};
        RewardAdHolder.rewardListener = new RewardListener() {
            public void onLoaded() { }
            public void onShow() { }
            public void onVideoStart() { }
            public void onClick() { }
            public void onReward(String msg) { held[0] = msg; }
            public void onComplete() { }
            public void onClose() { }
            public void onError(String code, String msg) { }
        };
        ContentWebViewActivity page = Robolectric.buildActivity(ContentWebViewActivity.class, new Intent()
                .putExtra("url", "http://localhost:18765/content/page/web").putExtra("rewardId", "content-reward")).setup().get();
        ((RewardAdBridge) shadowOf(page.webView).getJavascriptInterface("sdkManager")).loadRewardAdInGame(3);
        Screens.until(() -> held[0] != null);
        // Each callback is delivered by loading a javascript: URL, so the last loaded URL is the
        // callback script. It must name onReward and echo index 3.
        String script = shadowOf(page.webView).getLastLoadedUrl();
        assertTrue(script, script.startsWith("javascript:loadAdResultCallbackInGame({\"eventType\":\"onReward\""));
        assertTrue(script, script.contains("\"index\":3"));
        assertEquals(false, held[0].isEmpty());
    }
}
