/*
 * Checks CJGameActivity. The activity loads the game page by appending the type to the url. Its
 * "sdkManager" bridge answers getDeviceId by loading a setupGameParams script that carries the app
 * key. cjLoadAnShowRewardVideoAd forwards the reward video's events to the page through
 * loadAdResultCallback scripts.
 */
package cj.mobile.content.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cj.mobile.content.Screens;

@RunWith(RobolectricTestRunner.class)
public class CJGameTest {
    @Test
    public void theGamePageGetsItsParamsAndTheRewardVideoEvents() throws Exception {
        Screens.start();
        CJGameActivity game = Robolectric.buildActivity(CJGameActivity.class, new Intent()
                .putExtra("url", "http://localhost:18765/content/game").putExtra("type", "2048")
                .putExtra("rewardId", "content-reward")).setup().get();
        // The url extra, a slash and the type "2048" make up the loaded page address.
        assertEquals("http://localhost:18765/content/game/2048", shadowOf(game.webView).getLastLoadedUrl());
        CJGameActivity.GameJsBridge bridge = (CJGameActivity.GameJsBridge) shadowOf(game.webView).getJavascriptInterface("sdkManager");
        // The answer is checked as the script the call loads; any return value is ignored.
        bridge.getDeviceId();
        assertTrue(shadowOf(game.webView).getLastLoadedUrl().startsWith("javascript:setupGameParams({\"appKey\":\"near-ad-app\""));
        bridge.cjLoadAnShowRewardVideoAd("{}", "onAd");
        // Each event loads a new script, so the wait ends when the latest one names onReward.
        Screens.until(() -> shadowOf(game.webView).getLastLoadedUrl().contains("onReward"));
        assertTrue(shadowOf(game.webView).getLastLoadedUrl().startsWith("javascript:loadAdResultCallback({\"eventType\":\"onReward\""));
    }
}
