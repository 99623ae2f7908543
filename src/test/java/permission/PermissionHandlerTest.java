/*
 * Drives the "permission:overlay:request" method of cfmid/channel through a running DartSide host
 * and checks that the reply waits for the settings page. The call is dispatched as encoded bytes
 * and the main looper is idled so the handler runs. The started intent is then inspected, and the
 * reply callback fires only after the activity receives a result. The dart field is shared with
 * the After hook, which stops the app after each test.
 */
package permission;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import host.DartSide;

/** The "permission:" methods of cfmid/channel. */
@RunWith(RobolectricTestRunner.class)
public class PermissionHandlerTest {
    /**
     * Assigned in each test so that stopApp stops the same app.
     */
    private DartSide dart;

    @After
    public void stopApp() {
        dart.stop();
    }

    /** An overlay request opens the system page for a result; what the user chose there answers Dart. */
    @Test
    public void overlayRequestAnswersWhenTheSettingsPageReturns() {
        dart = new DartSide();
        List<Object> answers = new ArrayList<>();
        dart.engine.getDartExecutor().dispatchFromHost("cfmid/channel",
                StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall("permission:overlay:request", null)),
                reply -> answers.add(StandardMethodCodec.INSTANCE.decodeEnvelope(reply)));
        // The handler runs on the main looper, so idling it is what makes the settings page start.
        shadowOf(getMainLooper()).idle();
        Intent page = shadowOf(dart.activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, page.getAction());
        // Not in a new task unless Dart asks for one: a page started for a result in a new task
        // would be answered as cancelled at once.
        assertEquals(0, page.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // No reply yet: the answer is held until the page returns.
        assertTrue(answers.isEmpty());

        // The reply asserted below is true with overlays allowed here and RESULT_OK delivered for
        // the same intent.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(dart.activity).receiveResult(page, Activity.RESULT_OK, null);
        // Idling again lets the result handling post its reply into answers.
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of(true), answers);
    }
}
