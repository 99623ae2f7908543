/*
 * Tests the app lock driven from the Dart side through DartSide channel calls. shieldApps starts
 * LockScreenService, which the test runs by hand and lists as running. The lock window shows the
 * nickname, title and question. A right answer, or a slide across the whole slider, removes the
 * window and sends onUnlock on lock_event_channel. relock shows the window again, and
 * unshieldAllApps stops the service. A second shieldApps while the service runs reaches it by
 * broadcast and updates the name.
 */
package com.brimetor.app_usage.lockscreen;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brimetor.app_usage.R;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import host.DartSide;

/** App lock: the lock view the Dart side shields apps with, unlocked by a right answer or a slide. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stopApp() {
        // The app starts Koin, so it is stopped after each test to let the next test's app start
        // it again.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void theLockViewGoesOnARightAnswerOrASlideAndComesBackOnRelock() {
        DartSide dart = new DartSide();
        // Listening first makes sure the unlock events are captured for actions to read.
        dart.call("lock_event_channel", "listen", null);
        // Each question is a JSON string with its options and the right answer, here "2".
        assertEquals(true, dart.call("app_lock", "shieldApps", Map.of("nickname", "Mom",
                "uiData", Map.of("lockTitle", "Time to rest", "androidQuestionTitle", "Answer to unlock"),
                "questions", List.of("{\"question\":\"1 + 1 = ?\",\"answers\":[\"1\",\"2\",\"3\"],\"answer\":\"2\"}"))));
        // The system's part: the service the app started runs and is listed as running.
        Robolectric.buildService(LockScreenService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // localIsLocked is asserted only after the service appears in the shadow ActivityManager's
        // running list.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, LockScreenService.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(List.of(running));
        assertEquals(true, dart.call("app_lock", "localIsLocked", null));
        // The lock window is found by its view_slide child; the same view is compared later to
        // check it stayed.
        View lock = lockView();
        assertEquals("Mom", ((TextView) lock.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Time to rest", ((TextView) lock.findViewById(R.id.tv_center)).getText().toString());
        assertEquals("1 + 1 = ?", ((TextView) lock.findViewById(R.id.tv_question_content)).getText().toString());

        // A wrong answer marks its option with iv_end and keeps the same lock window.
        lock.findViewById(R.id.view_answer_1).performClick();
        assertEquals(View.VISIBLE, lock.findViewById(R.id.view_answer_1).findViewById(R.id.iv_end).getVisibility());
        assertEquals(lock, lockView());
        lock.findViewById(R.id.view_answer_2).performClick();
        // The window is removed after a short main-looper delay, so 200 ms are run before
        // checking.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(lockView());
        assertEquals(List.of("onUnlock"), actions(dart));

        // relock puts the lock window up again; idle lets it be added before it is looked up.
        dart.call("app_lock", "relock", null);
        shadowOf(getMainLooper()).idle();
        View slide = lockView().findViewById(R.id.view_slide);
        // Measured and laid out at 600 by 100 px, so the slider has a width to drag across.
        slide.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        slide.layout(0, 0, 600, 100);
        long down = SystemClock.uptimeMillis();
        for (float[] touch : new float[][] {{MotionEvent.ACTION_DOWN, 20}, {MotionEvent.ACTION_MOVE, 300},
                {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}}) {
            // Down at x 20, moves to 300 and 600, and up at 600, all at y 50, with the same down
            // time: a drag across the full width.
            slide.dispatchTouchEvent(MotionEvent.obtain(down, down, (int) touch[0], touch[1], 50, 0));
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNull(lockView());
        assertEquals(List.of("onUnlock", "onUnlock"), actions(dart));

        // Unshielding must stop LockScreenService, which the shadow records as the next stopped
        // service.
        dart.call("app_lock", "unshieldAllApps", null);
        assertEquals(LockScreenService.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void shieldingAgainWhileTheLockRunsShowsTheNewName() {
        DartSide dart = new DartSide();
        // A shield with only a nickname is enough to start the service.
        dart.call("app_lock", "shieldApps", Map.of("nickname", "Mom"));
        Robolectric.buildService(LockScreenService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, LockScreenService.class);
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(List.of(running));
        assertEquals("Mom", ((TextView) lockView().findViewById(R.id.tv_name)).getText().toString());

        // The service runs, so the new shield reaches it by broadcast.
        assertEquals(true, dart.call("app_lock", "shieldApps", Map.of("nickname", "Dad")));
        // idle delivers the broadcast, so the running lock view shows the new name.
        shadowOf(getMainLooper()).idle();
        assertEquals("Dad", ((TextView) lockView().findViewById(R.id.tv_name)).getText().toString());
    }

    /** The lock window on screen, or null. */
    private View lockView() {
        // Searches the windows held by the shadow window manager for one that contains view_slide.
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews()
                .stream().filter(window -> window.findViewById(R.id.view_slide) != null).findFirst().orElse(null);
    }

    private static List<?> actions(DartSide dart) {
        // Each event on the channel is a map; only its "action" value is kept, in order.
        return dart.eventsOn("lock_event_channel").stream().map(event -> ((Map<?, ?>) event).get("action")).toList();
    }
}
