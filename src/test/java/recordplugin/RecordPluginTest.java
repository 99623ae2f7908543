/*
 * Runs the record plugin's start, isRecording and stop methods on its messages channel against a
 * shadow microphone whose every read fills the buffer with the byte 7. A start without a path
 * fails. A start with one records until stop, which answers the path. The file is then read back
 * and its WAVE header and data are checked.
 */
package recordplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;

import host.DartSide;
import io.flutter.plugin.common.FlutterException;

/** The record plugin records the microphone to a WAVE file from start to stop. */
@RunWith(RobolectricTestRunner.class)
public class RecordPluginTest {
    private static final String CHANNEL = "com.llfbandit.record/messages";

    @Test
    public void aRecordingToAPathIsWrittenAsWaveAndStopAnswersThePath() throws Exception {
        // Set before any recording starts, so that every AudioRecord read returns a full buffer of
        // sevens, giving known sample bytes.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                Arrays.fill(data, offset, offset + size, (byte) 7);
                return size;
            }
        });
        DartSide dart = new DartSide();
        String path = new File(dart.activity.getCacheDir(), "rec.wav").getPath();

        // An error reply comes back from dart.call as a FlutterException; the same recorderId then
        // starts normally, so the failed start left nothing running.
        FlutterException noPath = (FlutterException) dart.call(CHANNEL, "start",
                Map.of("recorderId", "r1", "encoder", "wav"));
        assertEquals("Path not provided", noPath.getMessage());
        assertNull(dart.call(CHANNEL, "start", Map.of("recorderId", "r1", "path", path,
                "encoder", "wav", "sampleRate", 8000, "numChannels", 1)));
        assertEquals(true, dart.call(CHANNEL, "isRecording", Map.of("recorderId", "r1")));
        // At 8000 samples a second, mono, 300 ms is 2400 samples; the size check below asks only
        // for 8000 * 2 / 5 = 3200 data bytes, a fifth of a second if samples are two bytes.
        Thread.sleep(300);
        assertEquals(path, dart.call(CHANNEL, "stop", Map.of("recorderId", "r1")));
        assertEquals(false, dart.call(CHANNEL, "isRecording", Map.of("recorderId", "r1")));

        byte[] wav = Files.readAllBytes(new File(path).toPath());
        assertEquals("RIFF", new String(wav, 0, 4));
        // Bytes 40 to 43 of the standard 44-byte WAVE header hold the little-endian data length,
        // which must equal everything after the header.
        assertEquals(wav.length - 44, ByteBuffer.wrap(wav, 40, 4).order(ByteOrder.LITTLE_ENDIAN).getInt());
        assertTrue(wav.length > 44 + 8000 * 2 / 5);
        // The first data byte after the header must be one the shadow source wrote.
        assertEquals(7, wav[44]);
    }
}
