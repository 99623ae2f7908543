/*
 * Checks that a session left behind by an earlier run is reported when the app starts again. It
 * sets up the session's two marker files in the cache directory, starts MainActivity through
 * DartSide, and gives privacy consent and analysis init as the Dart side would. It then polls
 * StandInServer's bulk ingest path until a body mentions online_time.
 */
package com.fenlavo.near.startup;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.DartSide;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OnlineTimeTrackerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stopKoin() {
        // Koin's global context outlives the test, so it is stopped here and the next Robolectric
        // test can start its app anew.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void aSessionLeftMoreThanFiveMinutesAgoIsReportedAtTheNextStart() throws Exception {
        StandInServer.start();
        // The last session began 20 minutes ago and its last heartbeat was 10 minutes ago.
        long now = System.currentTimeMillis();
        // The file "online" holds the session id and its modification time is the last heartbeat;
        // the modification time of "online_create" is the session's start.
        File online = new File(app.getCacheDir(), "online");
        File created = new File(app.getCacheDir(), "online_create");
        Files.writeString(online.toPath(), "42_session");
        created.createNewFile();
        created.setLastModified(now - 20 * 60_000);
        online.setLastModified(now - 10 * 60_000);
        DartSide dart = new DartSide();
        dart.call("cfmid/channel", "cf_login:privacy_ok", List.of(0, 1));
        dart.call("cf_base_analysis", "analysis:init", null);
        String report = null;
        // Up to 500 rounds of 20 ms, about ten seconds. Each round runs the main looper, then
        // gives background upload threads real time.
        for (int i = 0; i < 500 && report == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
            report = StandInServer.received("/ops/api/apm/ingest/bulk").stream()
                    .map(r -> r.body).filter(b -> b.contains("online_time")).findFirst().orElse(null);
        }
        // The expected 600 seconds is the ten minutes between the two file times: (now - 10 min) -
        // (now - 20 min). exceed matches the ten minutes since the last heartbeat.
        assertTrue(report, report.contains("\"sid\": \"42_session\"")
                && report.contains("\"totalTime\": \"600\"") && report.contains("\"exceed\": \"600\""));
    }
}
