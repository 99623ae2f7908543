package ad.bean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import cj.mobile.ad.supply.Bean;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdActionHandlerTest {
    @Test
    public void aTapOnAnAppNotInstalledDownloadsItAndHandsItToTheInstaller() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Bean bean = new Bean();
        bean.setTp(1);
        bean.setAp("com.fenlavo.nearhelper");
        bean.setTitle("near-helper");
        bean.setD_url("http://localhost:18765/upgrade/near.apk");
        AdActionHandler.handleBeanClick(app, bean);
        Intent install = null;
        for (int i = 0; i < 50 && install == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("content://com.fenlavo.near.cjAdFileProvider/external_files/file/near-helper.apk",
                install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(StandInServer.APK_SIZE, new File(app.getExternalFilesDir("file"), "near-helper.apk").length());
    }
}
