/*
 * Checks HXSDK start-up against a strategy kept from an earlier start. keepStrategy writes the
 * hx10001 member of stubs/server/hx_strategy.json into the SDK's preferences, and init reads it. A
 * background fetch then asks the strategy server that the kept strategy names. HXSplashAdTest
 * reuses keepStrategy to start from the same state.
 */
package com.torrotra.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;

import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HXSDKTest {
    /** What an earlier start kept: the strategy for app hx10001. */
    public static void keepStrategy(Context context) throws Exception {
        // The member is stored as its JSON text (toString), the same form the test later reads
        // back as a String.
        String strategy = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/hx_strategy.json")),
                StandardCharsets.UTF_8)).getAsJsonObject().get("hx10001").toString();
        PrefsUtils.putPreference(context, HXConstants.CONFIG_RESULT_KEY, strategy);
    }

    @Test
    public void initTakesTheKeptStrategyThenFetchesTheCurrentOneFromItsCfgUrl() throws Exception {
        StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        keepStrategy(context);
        HXSDK.init(context, new HXInitConfig.Builder().setAppId("hx10001")
                .setPrivacyConfig(new HXPrivacyConfig()).build());
        // Half a second of real time for the fetch on a background thread; the main looper is not
        // run here.
        Thread.sleep(500);

        AdSpace splash = ConfigManager.getInstance().getSpace("hx-splash");
        assertEquals(103, splash.getAdItems().get(0).getStatus());
        // The kept strategy names the strategy server (the stand-in) by its cfgUrl; the hidden
        // default address is not used
        StandInServer.Received fetch = StandInServer.received("/hx/strategy").get(0);
        assertTrue(fetch.body.contains("\"version\":3"));
        // Read with an empty default, so a missing key gives "" and the assertion fails cleanly
        // instead of a cast failing.
        String kept = (String) PrefsUtils.getPreference(context, HXConstants.CONFIG_RESULT_KEY, "");
        assertTrue(kept.contains("hx-interstitial"));
    }
}
