/*
 * Checks ad SDK init through the AnyThink plugin, using DartSide's method channel calls.
 * initAnyThinkSDK and then a splash load make the SDK create the LY adapter. The adapter's load
 * inits the ad SDK from StandInServer, which supplies the app key and the platforms to start.
 */
package cj.mobile.help.topon;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.core.AdConfig;
import host.DartSide;
import server.StandInServer;

/** Ad SDK init: the AnyThink plugin's splash placement has the SDK create the LY adapter, whose load inits the ad SDK. */
@RunWith(RobolectricTestRunner.class)
public class LYSplashAdapterTest {
    @Test
    public void theAnyThinkPlacementsAdapterInitsTheAdSdkFromTheServer() throws Exception {
        StandInServer.start();
        DartSide dart = new DartSide();
        // Plugin init must come before loadSplash, which uses the placement id.
        dart.call("anythink_sdk", "initAnyThinkSDK", Map.of("appID", "a62b013be01931", "appKey", "k"));
        dart.call("anythink_sdk", "loadSplash", Map.of("placementID", "b62b013be0-splash", "extraDic", Map.of()));
        // Waits up to about 5 s (100 × 50 ms) for AdConfig.initPhase to reach 2, the value
        // asserted next.
        for (int i = 0; i < 100 && AdConfig.initPhase != 2; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(2, AdConfig.initPhase);
        // The app key comes from the server's answer, so both the init and app info requests must
        // have been made.
        assertEquals("near-ad-app", AdConfig.cjAppKey);
        assertFalse(StandInServer.received("/ad/init").isEmpty());
        assertFalse(StandInServer.received("/ad/app/info").isEmpty());
        // The platforms the server named for the app key had their SDKs started
        assertTrue(AdConfig.isSigEnabled && AdConfig.isJyEnabled && AdConfig.isHxEnabled);
    }
}
