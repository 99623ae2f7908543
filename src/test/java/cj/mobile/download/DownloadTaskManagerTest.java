package cj.mobile.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.talnobex.insightvision.openadsdk.api.FanTiAdSdk;
import com.talnobex.insightvision.openadsdk.api.FanTiAppConfig;
import com.talnobex.insightvision.openadsdk.download.DownloadAppActivity;
import com.talnobex.insightvision.openadsdk.download.model.DownloadInfo;
import com.talnobex.insightvision.openadsdk.entity.insight.AdApkInfo;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.core2.DownloadTask;
import server.StandInServer;

/** The download dialog an ad click opens: its button downloads the APK with a notification. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskManagerTest {

    /** The app starts Koin; each test's app starts it anew. */
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void theDialogDownloadsTheApkFromTheServerWithItsNotification() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        FanTiAdSdk.initialize(app, new FanTiAppConfig("near-insight", "近邻", null));
        AdApkInfo apk = new Gson().fromJson("{\"appName\": \"近邻守护\", \"packageName\": \"com.fenlavo.guard\", \"downloadUrl\": \""
                + StandInServer.url("/upgrade/near.apk") + "\"}", AdApkInfo.class);
        Intent intent = new Intent(app, DownloadAppActivity.class)
                .putExtra("data", new DownloadInfo(apk, List.of(StandInServer.url("/insight/track/download_start")), List.of()));
        DownloadAppActivity dialog = Robolectric.buildActivity(DownloadAppActivity.class, intent).setup().get();

        dialog.findViewById(cj.ad.ly.R.id.normalAppDownload).performClick();
        DownloadTask task = dialog.downloadTask;
        for (int i = 0; i < 100 && !task.isCompleted(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(task.isCompleted());
        assertEquals(StandInServer.APK_SIZE, new File(task.getAppInfo().getFilePath()).length());
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("ykadinstall", notification.getChannelId());
        assertEquals("下载完成", notification.extras.getString(Notification.EXTRA_TEXT));
        // Its tap hands the APK to the installer through the FileProvider, as Android 7+ requires
        assertEquals("content", shadowOf(notification.contentIntent).getSavedIntent().getData().getScheme());
        assertFalse(StandInServer.received("/insight/track/download_start").isEmpty());
    }

    /** Progress while the total size is 0 (not known yet) shows 0% in the notification. */
    @Test
    public void progressWithAZeroTotalShowsZeroPercent() {
        Application app = RuntimeEnvironment.getApplication();
        FanTiAdSdk.initialize(app, new FanTiAppConfig("near-insight", "近邻", null));
        String url = "http://127.0.0.1/upgrade/near.apk";
        DownloadTaskManager manager = DownloadTaskManager.getInstance();
        manager.addNotification(url, "近邻守护", null);
        ad.core2.DownloadInfo info = new ad.core2.DownloadInfo();
        info.setDownloadUrl(url);
        // Progress is shown at most once per 300 ms; this is the first update.
        manager.lastProgressTime = 0;
        manager.downloadListener.onDownloadProgress(info, 0, 0);
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class))
                .getNotification(info.getKey().hashCode());
        assertEquals("已下载 0%", notification.extras.getString(Notification.EXTRA_TEXT));
    }
}
