/*
 * Sends a track point from the Dart channel while logged in with RSA encryption switched on, then
 * checks what reached StandInServer. Setup order matters: the server, the token and the encryption
 * flag are all in place before MainActivity starts and dispatches. The upload runs in the
 * background, so await() polls the server's record and then the log while pumping the main looper.
 */
package com.fenlavo.near;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.manifest.ManifestConfig;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TrackUploadTest {
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void loggedInTrackUploadReachesTheServerEncryptedWithItsToken() throws Exception {
        // The server has to be started before the app builds any clients that send to it.
        StandInServer.start();
        // The Dart side's login keeps the token where DefaultLoginKeys points.
        MMKV.mmkvWithID("auth.store", MMKV.MULTI_PROCESS_MODE).encode("token", "token-1");
        // EncryptionInterceptor encrypts every app API call when api/encrypt is "rsa".
        ManifestConfig.Companion.getInstance().getStore().encode("api/encrypt", "rsa");
        FlutterEngine engine = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine();

        Map<String, Object> point = new HashMap<>();
        point.put("lat", 31.2304);
        point.put("lng", 121.4737);
        // The reply is ignored; the upload's effect is checked at the server instead.
        engine.getDartExecutor().dispatchFromHost("app.near/track",
                StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall("track:mock_upload_loc", point)),
                reply -> { });
        // This waits until at least one /track/upload request has been recorded and takes the
        // first one.
        StandInServer.Received upload = await(() -> {
            List<StandInServer.Received> uploads = StandInServer.received("/track/upload");
            return uploads.isEmpty() ? null : uploads.get(0);
        });
        assertEquals(200, upload.status);
        // The server records whether the body came encrypted and which token came with it, so both
        // the encryption setting and the stored token are checked.
        assertTrue(upload.encrypted);
        assertEquals("token-1", upload.token);
        // The body is a JSON array of points; the first point keeps the latitude 31.2304 sent from
        // Dart.
        assertEquals(31.2304, new JSONArray(upload.body).getJSONObject(0).getDouble("lat"), 0);
        // TrackUploader logs this once the encrypted, signed reply is decrypted and verified.
        await(() -> ShadowLog.getLogsForTag("ls_location").stream()
                .filter(log -> log.msg.startsWith("轨迹上传成功")).findFirst().orElse(null));
    }

    /** Runs the main looper until {@code value} gives non-null, for up to ten seconds. */
    private static <T> T await(Supplier<T> value) throws InterruptedException {
        // 500 passes with a 20 ms sleep each is ten seconds, plus the time spent idling.
        for (int i = 0; i < 500; i++) {
            T result = value.get();
            if (result != null) {
                return result;
            }
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Reached only when the supplier gave null on every pass.
        throw new AssertionError("timed out");
    }
}
