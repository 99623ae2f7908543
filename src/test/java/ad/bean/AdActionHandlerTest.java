/*
 * Tests how AdActionHandler.handleBeanClick acts on a tapped ad Bean. For an app that is not
 * installed, it downloads the file at d_url into the app's external files and starts an install
 * intent for it through a content uri. For an installed app, tp 1 opens t_url as a deep link, and
 * tp 2 copies t_url to the clipboard and starts the app's launcher activity.
 */
package ad.bean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import cj.mobile.ad.supply.Bean;
import host.DartSide;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AdActionHandlerTest {
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void aTapOnAnAppNotInstalledDownloadsItAndHandsItToTheInstaller() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Bean bean = new Bean();
        bean.setTp(1);
        bean.setAp("com.fenlavo.nearhelper");
        bean.setTitle("near-helper");
        // The file comes from StandInServer and is saved as the bean's title plus .apk, as the
        // asserted uri and file name show.
        bean.setD_url("http://localhost:18765/upgrade/near.apk");
        AdActionHandler.handleBeanClick(app, bean);
        Intent install = null;
        // The download runs off the main thread, so the test polls up to 5 s for the started
        // activity.
        for (int i = 0; i < 50 && install == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            install = shadowOf(app).getNextStartedActivity();
        }
        assertEquals("content://com.fenlavo.near.cjAdFileProvider/external_files/file/near-helper.apk",
                install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved file's length must equal what the server sent, so a partial download fails the
        // test.
        assertEquals(StandInServer.APK_SIZE, new File(app.getExternalFilesDir("file"), "near-helper.apk").length());
    }

    @Test
    public void aTapOnAnInstalledAppOpensItsDeepLinkOrCopiesTheLinkAndLaunchesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // DartSide.install makes the package appear installed and returns its launcher component.
        ComponentName launcher = DartSide.install(activity, "com.fenlavo.nearhelper");
        Bean bean = new Bean();
        bean.setAp(launcher.getPackageName());
        bean.setT_url("nearhelper://open");

        bean.setTp(1);
        AdActionHandler.handleBeanClick(activity, bean);
        Intent deepLink = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, deepLink.getAction());
        assertEquals("nearhelper://open", deepLink.getDataString());

        // The same bean with tp 2 takes the other branch for an installed app.
        bean.setTp(2);
        AdActionHandler.handleBeanClick(activity, bean);
        assertEquals(launcher, shadowOf(activity).getNextStartedActivity().getComponent());
        assertEquals("nearhelper://open", activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
    }
}
