/*
 * Keeps an in-memory list of live activities and a foreground flag, both fed by the activity
 * lifecycle callbacks that register installs on an Application. Created activities are pushed to
 * the front of the list and removed when destroyed, so finishAll can close whatever is still open.
 * Started and stopped events move a counter, and the flag flips only when that counter crosses
 * between zero and one outside a configuration change. register must run before the list is used;
 * until then activities is null and finishAll does nothing.
 */
package top.brimetor.cf_apm.crash;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;

public class ActivityTracker {
    public static final ActivityTracker INSTANCE = new ActivityTracker();
    public LinkedList<Activity> activities = null;
    public boolean foreground = false;

    public static LinkedList getActivities(ActivityTracker tracker) {
        return tracker.activities;
    }

    public static boolean setForeground(ActivityTracker tracker, boolean foreground) {
        tracker.foreground = foreground;
        return foreground;
    }

    public static ActivityTracker getInstance() {
        return INSTANCE;
    }

    /**
     * Finishes every tracked activity, newest first because creation adds to the front, then
     * empties the list.
     */
    public void finishAll() {
        if (activities == null) {
            return;
        }
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }

    public void register(Application application) {
        activities = new LinkedList();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private int startedCount = 0;
            private boolean changingConfigurations = false;

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                ActivityTracker.getActivities(ActivityTracker.this).addFirst(activity);
                // keep at most the 100 most recently created activities
                if (ActivityTracker.getActivities(ActivityTracker.this).size() > 100) {
                    // New entries go to the front, so removeLast drops the oldest one.
                    ActivityTracker.getActivities(ActivityTracker.this).removeLast();
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityTracker.getActivities(ActivityTracker.this).remove(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                this.startedCount++;
                // A start that lifts the count from 0 to 1 marks foreground unless the last stop
                // was a configuration change; for example, on rotation the stop leaves the count
                // at 0 with changingConfigurations true, so the flag stays true and the recreated
                // activity's start leaves it alone.
                if (this.startedCount == 1 && !this.changingConfigurations) {
                    ActivityTracker.setForeground(ActivityTracker.this, true);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Recorded before the decrement and not reset on start, so it also decides what
                // the next start does.
                this.changingConfigurations = activity.isChangingConfigurations();
                int i = this.startedCount - 1;
                this.startedCount = i;
                if (i == 0 && !this.changingConfigurations) {
                    ActivityTracker.setForeground(ActivityTracker.this, false);
                }
            }
        });
    }

    public boolean isForeground() {
        return this.foreground;
    }
}
