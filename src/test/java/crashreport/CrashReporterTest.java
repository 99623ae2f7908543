/*
 * Checks how CrashReporter handles tombstone files. The test points CrashSdk.tombstoneDir at a
 * temporary folder, writes one native and one java tombstone, and calls reportNativeCrash twice.
 * Only the native file should produce a "report event" line under the APMReporter tag, and only
 * once. A ".rtd" file should then sit beside it to mark it done.
 */
package crashreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import top.brimetor.cf_apm.crash.CrashSdk;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void nativeTombstonesAreReportedOnceAndMarkedDone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String tombstoneDir = CrashSdk.tombstoneDir;
        // tombstoneDir is static and shared by every test, so the old value is restored in finally
        // even when an assertion fails.
        CrashSdk.tombstoneDir = folder.getRoot().getPath();
        try {
            // Times are in microseconds: currentTimeMillis × 1000. The java file gets now + 1 so
            // the two names differ.
            long now = System.currentTimeMillis() * 1000;
            File nativeCrash = write(now, "native", "Crash type: 'native'\n"
                    + "signal 6 (SIGABRT), code -6 (SI_TKILL), fault addr --------\n");
            File javaCrash = write(now + 1, "java", "Crash type: 'java'\n"
                    + "\njava stacktrace:\njava.lang.IllegalStateException: boom\n");

            CrashReporter.INSTANCE.reportNativeCrash(app);
            // The second call must find the .rtd marker and report nothing more.
            CrashReporter.INSTANCE.reportNativeCrash(app);

            List<String> reports = ShadowLog.getLogsForTag("APMReporter").stream()
                    .map(log -> log.msg)
                    .filter(msg -> msg.startsWith("report event"))
                    .collect(Collectors.toList());
            assertEquals(1, reports.size());
            // errorType joins the signal and code names from the signal line: SIGABRT with
            // SI_TKILL gives SIGABRT(SI_TKILL).
            assertTrue(reports.get(0), reports.get(0).contains("errorType=SIGABRT(SI_TKILL)"));
            assertTrue(new File(nativeCrash.getPath() + ".rtd").exists());
            assertFalse(new File(javaCrash.getPath() + ".rtd").exists());
        } finally {
            CrashSdk.tombstoneDir = tombstoneDir;
        }
    }

    /**
     * The name is "tombstone_", the time zero-padded to 20 digits, then "_1.0__com.fenlavo.near."
     * and the type. For example, micros 5 with type java gives
     * tombstone_00000000000000000005_1.0__com.fenlavo.near.java.
     */
    private File write(long micros, String type, String text) throws Exception {
        File file = new File(folder.getRoot(),
                String.format(Locale.US, "tombstone_%020d_1.0__com.fenlavo.near.%s", micros, type));
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }
}
