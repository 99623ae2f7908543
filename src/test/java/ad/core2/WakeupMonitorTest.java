/*
 * Starts WakeupMonitor for a deep link, waits for it to end by itself, then polls StandInServer at
 * the report path for the failure code.
 */
package ad.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/**
 * The wake-up monitor's foreground check asks for a system service by its hidden name: the check
 * fails, the monitor ends and ReportUtils reports the failure to the WM server.
 */
@RunWith(RobolectricTestRunner.class)
public class WakeupMonitorTest {

    @Test
    public void theFailedForegroundCheckEndsTheMonitorAndIsReported() throws Exception {
        StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        WakeupMonitor.startMonitor(context, "nearapp://open");
        // Read right after start, before the failing check has ended the monitor.
        assertEquals(1, WakeupMonitor.getMonitorState("nearapp://open"));
        // At most 60 polls of 50 ms, about 3 s, for the monitor to stop.
        for (int i = 0; i < 60 && WakeupMonitor.isMonitoring(); i++) {
            Thread.sleep(50);
        }
        assertFalse(WakeupMonitor.isMonitoring());
        List<String> reports = new ArrayList<>();
        // The report is sent after the monitor ends, so it gets its own poll of about 2 s; each
        // round reads every body received at that path again.
        for (int i = 0; i < 40 && reports.isEmpty(); i++) {
            Thread.sleep(50);
            reports = StandInServer.received("/wm/tel0sfqpsu0fssps/bqj").stream().map(r -> r.body).collect(Collectors.toList());
        }
        // The bodies are joined into the failure message, so a failed check shows every report
        // that was received.
        assertTrue(String.join("\n", reports), reports.stream().anyMatch(body -> body.contains("\"code\":\"900025\"")));
    }
}
