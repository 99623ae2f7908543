/*
 * Starts StandInServer, records privacy consent and sends an analysis event before analysis:init.
 * It then checks that the event was held until init and afterwards posted, encrypted, to
 * /statistic/poke. After init the test polls up to 100 times, 50 ms apart, idling the main looper
 * so that queued work can send.
 */
package top.brimetor.cf_base_analysis;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.privacy.PrivacyManager;
import host.DartSide;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AnalysisJobTest {
    @Test
    public void anEventSentBeforeInitIsQueuedAndReachesTheServerAfterInit() throws Exception {
        StandInServer.start();
        PrivacyManager.INSTANCE.onPrivacyAgree();
        DartSide dart = new DartSide();
        dart.call("cf_base_analysis", "analysis:event", Map.of("ev", "queued_event", "arg", Map.of("k", "v")));
        // Nothing reaches the server before init.
        assertTrue(StandInServer.received("/statistic/poke").isEmpty());

        dart.call("cf_base_analysis", "analysis:init", null);
        List<StandInServer.Received> reports = StandInServer.received("/statistic/poke");
        for (int i = 0; i < 100 && reports.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
            reports = StandInServer.received("/statistic/poke");
        }
        // get(0) fails the test if no report arrived within the polling.
        assertTrue(reports.get(0).encrypted);
        // The event name appears in the body followed by two underscores.
        assertTrue(reports.get(0).body.contains("queued_event__"));
    }
}
