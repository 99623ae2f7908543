package ad.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The download confirmation an ad SDK asks for: every way out of the dialog answers the SDK. */
@RunWith(RobolectricTestRunner.class)
public class DownloadConfirmTest {
    @Test
    public void theBackKeyAnswersTheSdkWithACancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> answers = new ArrayList<>();
        DownloadConfirmProvider.confirmListener.onDownloadConfirm(activity, 0, "", new DownloadConfirmCallBack() {
            public void onConfirm() { answers.add("confirm"); }
            public void onCancel() { answers.add("cancel"); }
        });
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("cancel"), answers);
    }
}
