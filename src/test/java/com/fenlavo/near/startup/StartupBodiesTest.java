/*
 * Checks two startup paths of the app under Robolectric. First, once a profile and the online
 * config are stored and privacy consent is given, heartbeat and online requests reach
 * StandInServer. Second, once the "auth.store" MMKV store marks the user as matched with location
 * set, running KeepAliveJob starts CFLocationService. Koin is stopped after each test so the next
 * MainActivity starts a fresh app.
 */
package com.fenlavo.near.startup;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;

import com.fenlavo.near.keepalive.KeepAliveJob;
import com.tencent.mmkv.MMKV;

import java.util.List;
import java.util.function.Supplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import brimetor.top.cf_contin_loca.service.CFLocationService;
import host.DartSide;
import host.HostRun;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StartupBodiesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Opened in multi-process mode under the id the test writes the user's state to, before and
     * during the run.
     */
    private final MMKV auth = MMKV.mmkvWithID("auth.store", MMKV.MULTI_PROCESS_MODE);

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void heartbeatReachesTheServerAndTheKeepAliveJobRestartsLocation() throws Exception {
        StandInServer.start();
        // The profile and the online config are in place before MainActivity starts, as an earlier
        // run would have left them.
        auth.encode("profile", "{\"id\": 42}");
        HostRun.fetch("/online/config", "app.online.config");
        DartSide dart = new DartSide();
        dart.call("cfmid/channel", "cf_login:privacy_ok", List.of(0, 1));
        // The supplier gives null until the path has a request, which keeps await polling.
        await(() -> StandInServer.received("/user/heartbeat").isEmpty() ? null : true);
        await(() -> StandInServer.received("/user/online").isEmpty() ? null : true);

        // The user matches later; the keep-alive job then starts the location service.
        auth.encode("isMatch", 1);
        auth.encode("locationSet", 1);
        // Job 10001 must already be scheduled by startup. The job's code is then run directly,
        // with parameters that carry only id 10002.
        assertNotNull(app.getSystemService(JobScheduler.class).getPendingJob(10001));
        // Clearing the started services makes the next started service the one the job starts, not
        // one left over from startup.
        shadowOf(app).clearStartedServices();
        assertTrue(Robolectric.setupService(KeepAliveJob.class).onStartJob(new JobParameters(
                null, null, 10002, null, null, null, 0, false, false, false, null, null, null)));
        assertEquals(CFLocationService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    /** Runs the main looper until {@code value} gives non-null, for up to ten seconds. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            T result = value.get();
            if (result != null) {
                return result;
            }
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
