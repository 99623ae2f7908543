/*
 * Places the widgets, sends a refresh broadcast, and then acts as the system: each pending job
 * that WorkManager schedules is started through SystemJobService until the love-time widget's
 * bitmap differs from the one it first drew. Stored login state, created before DartSide, makes
 * the app matched and gives it a token. The test ends by checking what MatchInfoWorker stored and
 * the request StandInServer received.
 */
package com.fenlavo.near.appwidget;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Intent;
import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.background.systemjob.SystemJobService;

import com.fenlavo.near.appwidget.base.AppWidget;
import com.fenlavo.near.appwidget.time.LoveTimeAppWidgetProvider;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import host.DartSide;
import host.Widgets;
import server.StandInServer;
import storage.AppStore;

/** Job: placed widgets draw their stored values; a refresh has MatchInfoWorker fetch new ones. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetsTest {
    private DartSide dart;

    @After
    public void stopApp() {
        dart.stop();
    }

    @Test
    public void aRefreshFetchesTheMatchInfoAndRedrawsTheWidgets() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // WorkManager is initialised by hand with a default configuration, so that the worker can
        // be enqueued in this environment.
        WorkManager.initialize(app, new Configuration.Builder().build());
        // Auth state is written before the DartSide starts, so that the app comes up matched and
        // holding token-1.
        DartSide.store("auth.store", new JSONObject("{\"isMatch\": 1, \"token\": \"token-1\"}"));
        dart = new DartSide();
        Widgets.show(app);
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        int loveTime = manager.getAppWidgetIds(new ComponentName(app, LoveTimeAppWidgetProvider.class))[0];
        // A copy is kept, so that the comparison below is against the bitmap as first drawn even
        // if the view's own bitmap changes later.
        Bitmap loading = bitmapOf(shadowOf(manager).getViewFor(loveTime)).copy(Bitmap.Config.ARGB_8888, false);

        AppWidget.Companion.sendRefreshBroadcast(app, LoveTimeAppWidgetProvider.class, false);
        // The system runs each job WorkManager schedules; MatchInfoWorker stores the match info and
        // has both widgets redrawn.
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        // This waits up to 250 × 20 ms for WorkManager to schedule a first job.
        for (int i = 0; i < 250 && jobs.getAllPendingJobs().isEmpty(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        // WorkManager replaces its first job at once (the UPDATE policy makes a new generation).
        Thread.sleep(500);
        Set<Integer> ran = new HashSet<>();
        // This loops until the widget redraws, for up to 500 rounds. The ran set starts each job
        // id only once, even though the job stays listed while it runs.
        for (int i = 0; i < 500 && loading.sameAs(bitmapOf(shadowOf(manager).getViewFor(loveTime))); i++) {
            shadowOf(getMainLooper()).idle();
            for (JobInfo job : jobs.getAllPendingJobs()) {
                if (ran.add(job.getId())) {
                    // Each job gets a fresh service, which is bound before the job is started, as
                    // the system would do.
                    SystemJobService service = Robolectric.buildService(SystemJobService.class).create().get();
                    service.onBind(new Intent());
                    // Only the job id and the extras are taken from the pending JobInfo; the other
                    // parameters are null or false.
                    service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(),
                            job.getTransientExtras(), null, 0, false, false, false, null, null, null));
                }
            }
            Thread.sleep(20);
        }
        assertFalse(loading.sameAs(bitmapOf(shadowOf(manager).getViewFor(loveTime))));
        // The value 365 comes from the match info the server returned, stored under "match_info"
        // by the worker.
        assertEquals(365, new JSONObject(AppStore.INSTANCE.getKv().decodeString("match_info")).getInt("Time"));
        // The request line shows a GET of /match/info that was answered 200 and carried a token.
        assertEquals("GET /match/info 200 token", StandInServer.received("/match/info").get(0).toString());
    }

    private static Bitmap bitmapOf(View view) {
        // A widget root is either the ImageView itself or a group whose first child is the
        // ImageView.
        View image = view instanceof ImageView ? view : ((ViewGroup) view).getChildAt(0);
        return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
    }
}
