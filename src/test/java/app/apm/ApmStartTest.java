/*
 * Starts the app through the manifest's startup provider, then sends a Dart error through the
 * engine's cf_apm channel and reads the tech event queue on disk until the crash event appears,
 * checking its fields. call encodes a method call with the standard codec, dispatches it from the
 * host side, idles the main looper and decodes the reply. awaitCrashPayload parses the queue's
 * segment files record by record, retrying while the worker has not written yet.
 */
package app.apm;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import androidx.startup.InitializationProvider;
import com.fenlavo.near.MainActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;
import top.brimetor.cf_apm.crash.CrashSdk;

@RunWith(RobolectricTestRunner.class)
public class ApmStartTest {
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void dartErrorSentOnCfApmIsQueuedAsCrashEventAfterStartup() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As the start command does: the manifest's startup provider runs CfApmInitializer.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.fenlavo.near.androidx-startup");
        // The startup provider must have set up the crash SDK before any Dart error is sent.
        assertTrue(CrashSdk.initialized);
        // The calls go to the channel handlers of a real MainActivity's engine.
        FlutterEngine engine = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine();

        Map<String, Object> error = new HashMap<>();
        error.put("error_type", "StateError");
        error.put("error_msg", "Bad state: no element");
        error.put("stacktrace", "#0 main (package:near/main.dart:10:3)");
        // The reportError handler answers true; the crash event itself is written later by the
        // queue's worker.
        assertEquals(true, call(engine, "cf_apm", "reportError", error));
        // The crash event is awaited only after analysis:init has also been answered.
        assertEquals(true, call(engine, "cf_base_analysis", "analysis:init", null));

        JSONObject payload = awaitCrashPayload(new File(app.getFilesDir(), "t_events"));
        assertEquals("8", payload.getString("issue_type"));
        assertEquals("StateError", payload.getString("error_type"));
        assertEquals("Bad state: no element", payload.getString("error_msg"));
        assertEquals("#0 main (package:near/main.dart:10:3)", payload.getString("stacktrace"));
        assertEquals(app.getPackageName(), payload.getString("process_name"));
        // app_start_time must be the start time ApmInitializer recorded, as a string.
        assertEquals(String.valueOf(ApmInitializer.INSTANCE.getStartTime()), payload.getString("app_start_time"));
    }

    private static Object call(FlutterEngine engine, String channel, String method, Object arguments) {
        Object[] reply = new Object[1];
        // Encoded as the Flutter side sends it, so the channel decodes it with its own codec.
        ByteBuffer message = StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, arguments));
        // decodeEnvelope gives the success value and throws for an error envelope.
        engine.getDartExecutor().dispatchFromHost(channel, message,
                answer -> reply[0] = StandardMethodCodec.INSTANCE.decodeEnvelope(answer));
        // Idling runs the handler's work posted to the main looper, so reply[0] is filled before
        // it is read; null means no reply came.
        shadowOf(getMainLooper()).idle();
        return reply[0];
    }

    /** The payload of the "crash" event in the tech event queue, which its worker writes. */
    private static JSONObject awaitCrashPayload(File queue) throws Exception {
        // At most 50 rounds of 100 ms, about 5 s, since the worker writes the queue in the
        // background.
        for (int attempt = 0; attempt < 50; attempt++) {
            File[] segments = queue.listFiles();
            // listFiles gives null while the queue directory does not exist yet.
            for (File segment : segments == null ? new File[0] : segments) {
                try (DataInputStream in = new DataInputStream(new FileInputStream(segment))) {
                    // Each record is a long, then an int length and that many bytes of UTF-8 JSON;
                    // the loop ends only when it returns the crash payload or reaches the end of
                    // the file.
                    while (true) {
                        in.readLong();
                        byte[] data = new byte[in.readInt()];
                        in.readFully(data);
                        JSONObject event = new JSONObject(new String(data, StandardCharsets.UTF_8));
                        if (event.getString("event").equals("crash")) {
                            return event.getJSONObject("payload");
                        }
                    }
                } catch (EOFException end) {
                    // next segment
                }
            }
            Thread.sleep(100);
        }
        // Reached when 5 s pass without a crash event in any segment.
        throw new AssertionError("no crash event in " + queue);
    }
}
