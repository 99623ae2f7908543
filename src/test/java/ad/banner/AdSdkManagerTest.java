package ad.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.callback.ActionCallback;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdSdkManagerTest {
    @Test
    public void initFetchesThePlatformsOfTheAppKeyAndReportsSuccess() throws Exception {
        StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        String[] result = {null};
        AdSdkManager.init(context, "near-ad-app", new ActionCallback() {
            @Override
            public void onSuccess() {
                result[0] = "ok";
            }

            @Override
            public void onFail(String msg) {
                result[0] = "fail " + msg;
            }
        });
        for (int i = 0; i < 50 && result[0] == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(StandInServer.received("/ad/init").isEmpty());
        assertEquals("ok", result[0]);
    }
}
