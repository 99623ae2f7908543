/*
 * Sets up cf_base_log with a device id, logs one line from Dart, then asks uploadLog for an
 * asynchronous result and checks what StandInServer received on /clog/upload. uploadLog answers an
 * id string at once. The end of the upload is marked by an uploadLogResult call to Dart, polled up
 * to 400 times at 50 ms.
 */
package top.brimetor.cf_base_log;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.DartSide;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {
    @Test
    public void aLineLoggedFromDartIsWrittenToTheLogFileThatUploadSends() throws Exception {
        StandInServer.start();
        DartSide dart = new DartSide();
        // Setup comes first, because the device id given here must arrive in the upload query as
        // deviceid.
        dart.call("cf_base_log", "setup_cflog", Map.of("deviceID", "dev-1", "biz", "demoapp"));
        dart.call("cf_base_log", "cflog", "a line for the log file");

        Object uploadId = dart.call("cf_base_log", "uploadLog", Map.of("needAsyncResult", true, "uid", "u1"));
        for (int i = 0; i < 400 && !dart.received.contains("cf_base_log uploadLogResult"); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(uploadId instanceof String);
        assertTrue(dart.received.contains("cf_base_log uploadLogResult"));

        List<StandInServer.Received> uploads = StandInServer.received("/clog/upload");
        assertEquals("dev-1", uploads.get(0).query.get("deviceid"));
        // The files of every upload request are joined, so the check holds however the log is
        // split.
        String logs = uploads.stream().flatMap(upload -> upload.files.values().stream())
                .map(bytes -> new String(bytes, StandardCharsets.UTF_8)).reduce("", String::concat);
        assertTrue(logs.contains("a line for the log file"));
    }
}
