/*
 * Watches, for each scheme name, whether the host app leaves the foreground within a configured
 * time, then reports the outcome. addMonitor registers an entry and schedules a 500 ms TimerTask
 * on a shared static Timer. On each tick, checkAppWakeup counts foreground ticks until the app is
 * no longer in the foreground (reported as true) or the configured duration runs out (reported as
 * false), then reports once and removes the entry. All state is static and shared across the
 * process. Through startMonitor, at most one scheme is watched, because a new one first cancels
 * the others.
 */
package ad.core2;

import android.content.Context;

import cj.mobile.wm.appsdkdex.utils.HttpNetUtils;
import cj.mobile.wm.common.bean.ActionReqBean;
import cj.mobile.wm.common.utils.ConstantInfo;
import cj.mobile.wm.common.utils.ThreadUtils;
import cj.mobile.wm.common.utils.Utils;

import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class WakeupMonitor {

    /**
     * A single Timer thread runs every monitor's task. Cancelling tasks leaves the Timer usable
     * for later schedules.
     */
    public static Timer timer = new Timer();

    /**
     * Keyed by scheme name. An entry leaves the map after its report, on an error, or through
     * cancelAll.
     */
    public static ConcurrentHashMap<String, MonitorEntry> monitors = new ConcurrentHashMap<>();

    /**
     * Reverse lookup over schemeMap values. It returns the first matching key in iteration order,
     * or -1 when none matches. Objects.equals also lets a null scheme match a null value.
     */
    public static int findSchemeId(String scheme) {
        for (Integer id : ConstantInfo.Config.schemeMap.keySet())
            if (Objects.equals(ConstantInfo.Config.schemeMap.get(id), scheme))
                return id;
        return -1;
    }

    public static void cancelAll() {
        // Cancelled tasks may finish a run already under way but are not run again.
        if (monitors != null && !monitors.isEmpty()) {
            for (Map.Entry<String, MonitorEntry> e : monitors.entrySet()) {
                e.getValue().getTask().cancel();
            }
            monitors.clear();
        }
    }

    public static void startMonitor(Context context, String scheme) {
        int state = getMonitorState(scheme);
        // State 1 (scheme already watched) matches no case, so the running monitor for that scheme
        // is left as it is.
        switch (state) {
            case -1:
                addMonitor(context, scheme);
                break;
            case 0:
                cancelAll();
                addMonitor(context, scheme);
                break;
        }
    }

    public static void removeMonitor(MonitorEntry entry) {
        if (entry != null && monitors != null && !monitors.isEmpty()) {
            if (monitors.containsKey(entry.getSchemeName())) {
                monitors.remove(entry.getSchemeName());
                entry.getTask().cancel();
            }
        }
    }

    public static void reportAction2(MonitorEntry entry, int count, boolean result) {
        ActionReqBean bean = new ActionReqBean();
        bean.setRequest_id(entry.getRequestId());
        bean.setAndroid_scheme_id(entry.getSchemeId());
        // Each tick is 500 ms, so the interval is in milliseconds: a count of 6 gives 3000.
        bean.setTime_interval(count * 500);
        bean.setDp_success(result);
        HttpNetUtils.getInstance().reportAction(bean);
    }

    public static void checkAppWakeup(MonitorEntry entry, Context context) {
        try {
            // Example with a configured duration of 5: the limit is 5000 ms. Ticks 0 to 9 (0 to
            // 4500 ms) check the foreground. If the app is still in the foreground, tick 10
            // reaches 5000 and reports false with count 10, which is an interval of 5000.
            int count = entry.getTickCount();
            // The multiplications are done in long so a large configured duration cannot overflow
            // int.
            if (entry.getTickCount() * 500L < ConstantInfo.Config.appWakeupCheckDuration * 1000L) {
                if (Utils.isRunningForeground(context)) {   //前台运行
                    entry.setTickCount(++count);
                } else {    //后台运行
                    // The finished flag makes the report happen at most once per entry.
                    if (!entry.isFinished()) {
                        entry.setFinished(true);
                        //上报
                        reportAction2(entry, count, true);
                        removeMonitor(entry);
                    }
                }
            } else {
                if (!entry.isFinished()) {
                    //上报
                    entry.setFinished(true);
                    removeMonitor(entry);
                    reportAction2(entry, count, false);

                }
            }
        } catch (Throwable e) {
            // Any throwable ends monitoring for this entry. If reportAction2 threw on the success
            // path, the entry is already marked finished.
            removeMonitor(entry);
        }
    }

    // -1: nothing monitored, 0: only other schemes monitored, 1: this scheme already monitored
    public static int getMonitorState(String schemeName) {
        if (isMonitoring()) {
            if (monitors.containsKey(schemeName)) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return -1;
        }
    }

    public static void addMonitor(final Context context, String schemeName) {
        // Does nothing when the scheme is already present, so a duplicate call keeps the first
        // entry and its request id.
        if (monitors != null && !monitors.containsKey(schemeName)) {
            MonitorEntry entry = new MonitorEntry();
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    checkAppWakeup(entry, context);
                }
            };

            String requestId;
            try {
                // The id is a random UUID, then a StringDecryptor result, then the current
                // milliseconds. If building it throws, only the milliseconds are used.
                requestId = UUID.randomUUID().toString() + StringDecryptor.decrypt(".") + System.currentTimeMillis();
            } catch (Throwable e) {
                requestId = "" + System.currentTimeMillis();
            }
            entry.setRequestId(requestId);
            entry.setSchemeName(schemeName);
            entry.setSchemeId(findSchemeId(schemeName));
            entry.setTask(task);
            entry.setTickCount(0);
            // The entry is put into the map before scheduling, so the first tick always finds it
            // registered.
            monitors.put(schemeName, entry);

            ThreadUtils.runOnThreadPool(
                    () -> {
                        // Scheduled from a pool thread with no delay and a fixed 500 ms period.
                        // The first check therefore runs at tick count 0.
                        timer.schedule(task, 0, 500);
                    }
            );


        }
    }

    public static boolean isMonitoring() {
        return monitors != null && !monitors.isEmpty();
    }


    /**
     * Mutable state for one watched scheme. Within this class, tickCount and finished change only
     * in checkAppWakeup on the Timer thread, apart from the initial setup in addMonitor.
     */
    public static class MonitorEntry {

        public int tickCount;
        public boolean finished;
        public String requestId;
        public int schemeId;
        public String schemeName;
        public TimerTask task;

        public int getTickCount() {
            return tickCount;
        }

        public void setTickCount(int tickCount) {
            this.tickCount = tickCount;
        }

        public void setSchemeName(String schemeName) {
            this.schemeName = schemeName;
        }

        public void setTask(TimerTask task) {
            this.task = task;
        }

        public void setFinished(boolean finished) {
            this.finished = finished;
        }

        public String getSchemeName() {
            return schemeName;
        }

        public void setSchemeId(int schemeId) {
            this.schemeId = schemeId;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public int getSchemeId() {
            return schemeId;
        }

        public String getRequestId() {
            return requestId;
        }

        public TimerTask getTask() {
            return task;
        }

        public boolean isFinished() {
            return finished;
        }

    }
}
