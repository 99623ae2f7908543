/*
 * Checks that an uncaught exception under CrashSdk writes a Java tombstone and calls the reporter,
 * then the Java callback, then the previous default handler, in that order. The test saves the
 * default handler and CrashSdk's static fields, and it resets initialized so that init runs again.
 * Because these statics outlive the test, all of them are restored in the finally block. The
 * tombstone is then read back with CrashCollector, and a trim shows that its name carries a fresh
 * time.
 */
package top.brimetor.cf_apm.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashSdkTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void uncaughtJavaCrashIsWrittenAndReportedThenPassedToThePreviousHandler() throws Exception {
        // Saved so the finally block can put the process-wide state back for later tests.
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        boolean initialized = CrashSdk.initialized;
        Context context = CrashSdk.context;
        String packageName = CrashSdk.packageName;
        String appVersion = CrashSdk.appVersion;
        String tombstoneDir = CrashSdk.tombstoneDir;
        String nativeLibDir = CrashSdk.nativeLibDir;
        List<String> calls = Collections.synchronizedList(new ArrayList<>());
        // Installed before init so that CrashSdk finds it as the previous handler to chain to.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> calls.add("previous " + e.getMessage()));
        try {
            // Cleared so init runs its setup again.
            CrashSdk.initialized = false;
            CrashSdk.CrashConfig config = new CrashSdk.CrashConfig()
                    .setUncaughtHandler((thread, e) -> calls.add("reporter " + thread.getName()))
                    .setJavaCallback((type, emergency) -> calls.add("callback " + type + " " + emergency));
            config.tombstoneDir = folder.getRoot().getPath();
            // Both hooks are off here, yet the thrown exception below must still pass through the
            // handler chain checked afterwards.
            config.enableJavaHook = false;
            config.enableAnrHook = false;
            // init must answer 0.
            assertEquals(0, CrashSdk.init(RuntimeEnvironment.getApplication(), config));

            Thread worker = new Thread(() -> {
                throw new IllegalStateException("boom");
            }, "worker");
            worker.start();
            // join returns only after the worker ends, and the uncaught handlers have run on that
            // thread by then.
            worker.join();

            // Reporter with the thread name, then the callback with type java and a null emergency
            // value, then the previous handler with the message.
            assertEquals(Arrays.asList("reporter worker", "callback java null", "previous boom"), calls);
            // Exactly one tombstone, found by its ".java" suffix.
            File[] tombstones = folder.getRoot().listFiles((dir, name) -> name.endsWith(".java"));
            assertEquals(1, tombstones.length);
            CrashEvent event = CrashCollector.parseTombstone(tombstones[0].getPath());
            assertEquals(CrashType.Java, event.getType());
            assertEquals("java.lang.IllegalStateException", event.getErrorType());
            // The message keeps a leading space as the parser returns it.
            assertEquals(" boom", event.getErrorMsg());
            assertEquals("worker", event.getThreadName());
            // The time in the name is read back in the unit it was written in: a fresh tombstone
            // is not taken for an expired one.
            CrashCollector.trimTombstoneDir(folder.getRoot());
            assertTrue(tombstones[0].exists());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
            CrashSdk.initialized = initialized;
            CrashSdk.context = context;
            CrashSdk.packageName = packageName;
            CrashSdk.appVersion = appVersion;
            CrashSdk.tombstoneDir = tombstoneDir;
            CrashSdk.nativeLibDir = nativeLibDir;
        }
    }
}
