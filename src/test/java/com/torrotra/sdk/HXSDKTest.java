package com.torrotra.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.torrotra.sdk.config.HXInitConfig;
import com.torrotra.sdk.config.HXPrivacyConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HXSDKTest {
    @Test
    public void initFetchesTheStrategyForTheAppIdAndKeepsItForTheNextStart() throws Exception {
        StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        HXSDK.init(context, new HXInitConfig.Builder().setAppId("hx10001")
                .setPrivacyConfig(new HXPrivacyConfig()).build());
        for (int i = 0; i < 100 && ConfigManager.getInstance().getSpace("hx-splash") == null; i++) {
            Thread.sleep(50);
        }

        AdSpace splash = ConfigManager.getInstance().getSpace("hx-splash");
        assertEquals(103, splash.getAdItems().get(0).getStatus());
        assertTrue(StandInServer.received("/hx/strategy").get(0).body.contains("\"appId\":\"hx10001\""));
        String kept = (String) PrefsUtils.getPreference(context, HXConstants.CONFIG_RESULT_KEY, "");
        assertTrue(kept.contains("hx-interstitial"));
    }
}
