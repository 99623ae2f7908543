package app.screenshot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import host.DartSide;
import io.flutter.plugin.common.StandardMessageCodec;

/** The Pigeon screenshot API: Dart asks, native code answers with the screen as a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenshotTest {
    /** The app starts Koin; each test's app starts it anew. */
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    private static final String TAKE = "dev.flutter.pigeon.com.exampledev.screenshot_ntv.ScreenshotNtvApi.takeScreenshot";
    private static final String RESULT = "dev.flutter.pigeon.com.exampledev.screenshot_ntv.ScreenshotNtvFlutterListener.takeResultScreenshot";

    @Test
    public void takeScreenshotSendsTheForegroundScreenAsPng() {
        DartSide dart = new DartSide();

        Object reply = dart.send(TAKE, StandardMessageCodec.INSTANCE, null);
        assertEquals(Arrays.asList((Object) null), reply);

        List<Object> results = dart.sentOn(RESULT, StandardMessageCodec.INSTANCE);
        assertEquals(1, results.size());
        byte[] png = (byte[]) ((List<?>) results.get(0)).get(0);
        assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
        Bitmap screen = BitmapFactory.decodeByteArray(png, 0, png.length);
        View decor = dart.activity.getWindow().getDecorView();
        assertEquals(decor.getWidth(), screen.getWidth());
        assertEquals(decor.getHeight(), screen.getHeight());
    }

    @Test
    public void withNoActivityInTheForegroundTheFrameIsNull() {
        DartSide dart = new DartSide();
        dart.controller.pause();

        dart.send(TAKE, StandardMessageCodec.INSTANCE, null);

        List<Object> results = dart.sentOn(RESULT, StandardMessageCodec.INSTANCE);
        assertNotNull(results.get(0));
        assertNull(((List<?>) results.get(0)).get(0));
    }
}
