/*
 * Checks CrashCollector's trimming of a tombstone directory and its parsing of tombstones, using
 * files built in a temporary folder. The tombstone helper names files with a zero-padded
 * microsecond timestamp, which trimTombstoneDir reads to find the age and order of each file. The
 * sparse helper makes large files cheaply so that the size limit can be reached. The parsing test
 * writes a head of key-value lines followed by a native backtrace or an ANR thread dump, then
 * compares the CrashEvent fields, including a SHA-256 of the whole file as the track id.
 */
package top.brimetor.cf_apm.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.io.RandomAccessFile;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.OffsetDateTime;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashCollectorTest {
    /**
     * One day in microseconds, the unit of the timestamp in tombstone names.
     */
    private static final long DAY_MICROS = 86_400_000_000L;
    /**
     * Bytes in a mebibyte; three 400 MiB files make 1200 MiB, over the 1000 MiB limit.
     */
    private static final long MIB = 1024L * 1024L;
    /**
     * Shared tombstone head, where %s takes the crash type; the two times carry different offsets,
     * so each must be applied: 21:43:55.773+0800 is 13:43:55.773 UTC.
     */
    private static final String HEAD = "*** *** *** *** *** *** *** *** *** *** *** *** *** *** *** ***\n"
            + "Crash type: '%s'\n"
            + "Start time: '2026-12-14T21:43:50.204+0000'\n"
            + "Crash time: '2026-12-14T21:43:55.773+0800'\n"
            + "App ID: 'com.fenlavo.near'\n"
            + "App version: '1.0'\n"
            + "API level: '35'\n"
            + "OS version: '15'\n"
            + "Manufacturer: 'robolectric'\n"
            + "Brand: 'robolectric'\n"
            + "Model: 'robolectric'\n"
            + "Hardware: 'robolectric'\n"
            + "Build fingerprint: 'robolectric'\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void tombstonesOlderThanThirtyDaysGoWithTheirMarkers() throws Exception {
        // Current time in microseconds, matching the unit in tombstone names.
        long now = System.currentTimeMillis() * 1000;
        File expired = write(tombstone(now - 31 * DAY_MICROS), "");
        // A marker is named after its tombstone with ".rtd" appended, and it must go when the
        // tombstone goes.
        File expiredMarker = write(new File(expired.getPath() + ".rtd"), "");
        File recent = write(tombstone(now - 29 * DAY_MICROS), "");
        // A file not named like a tombstone must be left alone.
        File other = write(new File(folder.getRoot(), "notes.txt"), "");

        CrashCollector.trimTombstoneDir(folder.getRoot());

        assertFalse(expired.exists());
        assertFalse(expiredMarker.exists());
        assertTrue(recent.exists());
        assertTrue(other.exists());
    }

    @Test
    public void aDirOverOneThousandMibLosesItsOldestTombstonesFirst() throws Exception {
        long now = System.currentTimeMillis() * 1000;
        // 1200 MiB in all; dropping only the oldest brings the total to 800 MiB, under the limit,
        // so the other two stay.
        File oldest = sparse(tombstone(now - 3 * DAY_MICROS), 400 * MIB);
        File middle = sparse(tombstone(now - 2 * DAY_MICROS), 400 * MIB);
        File newest = sparse(tombstone(now - DAY_MICROS), 400 * MIB);

        CrashCollector.trimTombstoneDir(folder.getRoot());

        assertFalse(oldest.exists());
        assertTrue(middle.exists());
        assertTrue(newest.exists());
    }

    @Test
    public void nativeAndAnrTombstonesParseIntoEvents() throws Exception {
        // The error type comes from the signal line as name(code), the process and thread names
        // from the pid line, and the backtrace from the indented lines after "backtrace:".
        File nativeCrash = write(tombstone(System.currentTimeMillis() * 1000), String.format(HEAD, "native")
                + "pid: 4457, tid: 4491, name: SDK 35 Main Thr  >>> com.fenlavo.near <<<\n"
                + "\n"
                + "signal 11 (SIGSEGV), code 1 (SEGV_MAPERR), fault addr 0x0000000000000000\n"
                + "\n"
                + "backtrace:\n"
                + "    #00 pc 0000000000003b64  /data/app/lib/libcfcrash.so (crash_now+16)\n"
                + "    #01 pc 0000ffff949409ac  <unknown>\n"
                + "\n");
        CrashEvent event = CrashCollector.parseTombstone(nativeCrash.getPath());
        assertEquals(CrashType.Native, event.getType());
        assertEquals("SIGSEGV(SEGV_MAPERR)", event.getErrorType());
        // A native crash carries no error message.
        assertNull(event.getErrorMsg());
        assertEquals("com.fenlavo.near", event.getProcessName());
        assertEquals("SDK 35 Main Thr", event.getThreadName());
        assertEquals("1.0", event.getAppVer());
        // The start time is read with its +0000 offset and the crash time with its +0800 offset.
        assertEquals(millis("2026-12-14T21:43:50.204Z"), (long) event.getAppStartTime());
        assertEquals(millis("2026-12-14T13:43:55.773Z"), (long) event.getErrorTime());
        // The backtrace drops the trailing newline and blank line.
        assertEquals("    #00 pc 0000000000003b64  /data/app/lib/libcfcrash.so (crash_now+16)\n"
                + "    #01 pc 0000ffff949409ac  <unknown>", event.getBacktrace());
        // The track id is the hex SHA-256 of the file's bytes.
        assertEquals(sha256(nativeCrash), event.getTrackId());

        String mainThread = "\"main\" prio=5 tid=1 WAITING\n"
                + "  at java.base@17.0.21/java.lang.Object.wait(Native Method)\n"
                + "  at app//com.fenlavo.near.MainActivity.onResume(MainActivity.kt:80)\n";
        // One microsecond later than the native tombstone, so the two names cannot collide within
        // the same millisecond.
        File anr = write(tombstone(System.currentTimeMillis() * 1000 + 1), String.format(HEAD, "anr")
                + "pid: 4457, tid: 4457, name: main  >>> com.fenlavo.near <<<\n"
                + "\n"
                + "other threads:\n"
                + "\"cfcrash-watch\" daemon prio=5 tid=20 RUNNABLE\n"
                + "  at java.base@17.0.21/java.lang.Thread.getAllStackTraces(Thread.java:1671)\n"
                + "\n"
                + mainThread
                + "\n"
                + "\"Finalizer\" daemon prio=8 tid=3 WAITING\n"
                + "  at java.base@17.0.21/java.lang.Object.wait(Native Method)\n"
                + "\n");
        // For an ANR, only the main thread's block of the thread dump is taken as the stack trace,
        // with its trailing newline; the threads around it are left out.
        event = CrashCollector.parseTombstone(anr.getPath());
        assertEquals(CrashType.Anr, event.getType());
        assertEquals("anr", event.getErrorType());
        assertEquals("main", event.getThreadName());
        assertEquals(mainThread, event.getStacktrace());
    }

    /**
     * Builds "tombstone_" + a 20-digit zero-padded time + "_1.0__" + package + ".native"; for
     * example, 5 becomes 00000000000000000005, and Locale.US keeps the digits ASCII.
     */
    private File tombstone(long micros) {
        return new File(folder.getRoot(), String.format(Locale.US, "tombstone_%020d_1.0__com.fenlavo.near.native", micros));
    }

    /**
     * Writes the text as UTF-8, replacing any content, and returns the same file so calls can be
     * chained.
     */
    private static File write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** A file of the given length that takes no disk space. */
    private static File sparse(File file, long length) throws Exception {
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength extends the file without writing bytes, so the 400 MiB counts toward the
            // file length only.
            out.setLength(length);
        }
        return file;
    }

    /**
     * Parses an ISO-8601 time with an offset into epoch milliseconds, for comparison with the
     * event times.
     */
    private static long millis(String time) {
        return OffsetDateTime.parse(time).toInstant().toEpochMilli();
    }

    private static String sha256(File file) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(Files.readAllBytes(file.toPath()));
        // Reads the digest as a positive number and pads it to 64 hex digits, so leading zero
        // bytes are kept.
        return String.format("%064x", new BigInteger(1, digest));
    }
}
