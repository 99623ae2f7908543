/*
 * Routes download lifecycle events to registered listeners, keeps progress notifications in step
 * with them, and reports start and finish events for the ad item behind each download. obtainTask
 * finds an existing task by package name, URL or key, or creates one whose DownloadInfo is wired
 * to the shared downloadListener. That listener passes each event to every global listener, then
 * to listeners registered for a matching key, then updates the notification builder stored by
 * addNotification and calls reportEvent. Errors that the retry policy accepts while the network is
 * down are parked and re-prepared when the network changes. A private SharedPreferences file
 * records, by file name, which tasks were marked done.
 */
package cj.mobile.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;

import com.talnobex.insightvision.openadsdk.download.AppInfo2;
import com.talnobex.insightvision.openadsdk.download.DownloadData;
import com.talnobex.insightvision.openadsdk.proxy.InsightProxy;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import ad.core2.AppInfoUtil;
import ad.core2.DefaultDownloadTask;
import ad.core2.DownloadCenter;
import ad.core2.DownloadInfo;
import ad.core2.DownloadListener2;
import ad.core2.DownloadTask;
import ad.core2.ExposeManager;
import ad.core2.InsightLog;
import ad.core2.ManagerListener;
import ad.core2.NoOpViewLifecycle;
import ad.core2.StringUtil;
import ad.core2.ViewLifecycle;

/**
 * Acts as the ManagerListener passed to DownloadCenter.addManagerListener during construction.
 */
public class DownloadTaskManager implements ManagerListener {

    private static final String LOG_TAG = "DownloadTaskManager";
    /**
     * Lazily created by getInstance; volatile so the double-checked lock publishes a fully
     * constructed instance.
     */
    public static volatile DownloadTaskManager instance;
    /**
     * Every task created by obtainTask, in creation order; obtainTask and findTask scan it
     * linearly, and nothing in this class removes entries.
     */
    public final List<DownloadTask> downloadTasks = new Vector<>();
    /**
     * Listeners scoped to one download: the string is normalized and compared with
     * DownloadInfo.getKey(), and entries with a null string or null listener never fire.
     */
    public final Vector<Pair<String, DownloadListener2>> packageListeners = new Vector<>();
    /**
     * Listeners that receive every event of every task, before the scoped ones; addListener
     * rejects duplicates by equals.
     */
    public final Vector<DownloadListener2> listeners = new Vector<>();
    public final DownloadCenter downloadCenter;
    /**
     * Builders keyed by the normalized key given to addNotificationCore; an event touches a
     * notification only when the task's key has an entry here, and the notification id is that
     * key's hashCode.
     */
    public final ConcurrentHashMap<String, Notification.Builder> notificationBuilders = new ConcurrentHashMap<>();
    /**
     * Tasks whose error was deferred while offline; drained by the network listener registered in
     * the constructor.
     */
    public final Set<DownloadTask> pendingRetryTasks = Collections.synchronizedSet(new HashSet<DownloadTask>());
    public SharedPreferences preferences;
    /**
     * Ad item of the most recently created DownloadInfo; reportEvent falls back to it when an info
     * has no entry in taskAdItems.
     */
    public AppInfo2 currentAdItem;
    /**
     * Identity map, so a lookup finds the ad item only for the exact DownloadInfo instance
     * createDownloadInfo made, not for an equal copy.
     */
    private final Map<DownloadInfo, AppInfo2> taskAdItems =
            Collections.synchronizedMap(new IdentityHashMap<DownloadInfo, AppInfo2>());
    /**
     * Set by initRetryPolicy before the constructor calls onAttach on it; onDownloadError consults
     * its canHandle.
     */
    public ViewLifecycle retryPolicy = null;
    /**
     * One timestamp shared by all tasks, so the 300 ms progress throttle applies to the combined
     * stream of progress events rather than to each task separately.
     */
    public long lastProgressTime = 0;

    /**
     * Single listener attached to every task from obtainTask; each callback notifies global
     * listeners first, then matching scoped listeners, then the notification and the event report.
     */
    public final DownloadListener2 downloadListener = new DownloadListener2() {
        @Override
        public void onDownloadStart(DownloadInfo task) {
            InsightLog.logDebug(LOG_TAG, "onDownloadStart: " + task);
            for (DownloadListener2 listener : listeners) {
                listener.onDownloadStart(task);
            }

            for (Pair<String, DownloadListener2> pEntry : packageListeners) {
                if (isMatchingPackage(task, pEntry)) {
                    if (pEntry.second != null) {
                        pEntry.second.onDownloadStart(task);
                    }
                }
            }

            // Switches the notification to an indeterminate bar until the first progress update
            // arrives.
            Notification.Builder builder = notificationBuilders.get(task.getKey());
            if (builder != null) {
                builder.setProgress(0, 0, true);
                showNotification(task.getKey().hashCode(), builder.build());
            }
            // Reports the ad item's download start tracking URLs.
            reportEvent("downloadStart", task, null);
        }

        // A match needs the normalized registration string to equal task.getKey() exactly; a null
        // task, entry, string or listener never matches, so the null checks at the call sites are
        // already covered here.
        public final boolean isMatchingPackage(DownloadInfo task, Pair<String, DownloadListener2> pEntry) {
            if (task != null && pEntry != null && pEntry.first != null && pEntry.second != null) {
                String packageName = StringUtil.normalize(pEntry.first);
                return packageName.equals(task.getKey());
            }
            return false;
        }

        @Override
        public void onDownloadTaskCreate(DownloadInfo task) {
            InsightLog.logDebug(LOG_TAG, "onDownloadTaskCreate: " + task);
            for (DownloadListener2 listener : listeners) {
                listener.onDownloadTaskCreate(task);
            }

            for (Pair<String, DownloadListener2> pEntry : packageListeners) {
                if (isMatchingPackage(task, pEntry)) {
                    if (pEntry.second != null) {
                        pEntry.second.onDownloadTaskCreate(task);
                    }
                }
            }

            reportEvent("downloadCreate", task, null);
        }

        @Override
        public void onDownloadPause(DownloadInfo task, boolean fromPolicy) {
            InsightLog.logDebug(LOG_TAG, "onDownloadPause: " + fromPolicy);
            for (DownloadListener2 listener : listeners) {
                listener.onDownloadPause(task, fromPolicy);
            }

            for (Pair<String, DownloadListener2> pEntry : packageListeners) {
                if (isMatchingPackage(task, pEntry)) {
                    if (pEntry.second != null) {
                        pEntry.second.onDownloadPause(task, fromPolicy);
                    }
                }
            }

            reportEvent("downloadPause", task, null);
        }

        @Override
        public void onDownloadFinish(DownloadInfo task, boolean fromCache, long elapsed, String msg) {
            InsightLog.logDebug(LOG_TAG, "onDownloadFinish: " + task + ", fromCache = " + fromCache + ", elapsed = " +
                    elapsed + ", " + msg);
            for (DownloadListener2 listener : listeners) {
                listener.onDownloadFinish(task, fromCache, elapsed, msg);
            }

            for (Pair<String, DownloadListener2> pEntry : packageListeners) {
                if (isMatchingPackage(task, pEntry)) {
                    if (pEntry.second != null) {
                        pEntry.second.onDownloadFinish(task, fromCache, elapsed, msg);
                    }
                }
            }

            // The completion notification opens the saved file, whose path is built from saveDir,
            // the platform separator and fileName; it is built on the proxy's thread pool, so it
            // may appear after the listeners and reportEvent have run.
            Notification.Builder builder = notificationBuilders.get(task.getKey());
            if (builder != null) {
                InsightProxy.getInstance().getThreadPoolProxy().execute("", new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = AppInfoUtil.getFileIntent(InsightProxy.getApplication(), task.getSaveDir()
                                + File.separator + task.getFileName());
                        PendingIntent pendingIntent = PendingIntent.getActivity(InsightProxy.getApplication(), 0,
                                intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
                        // Stops the progress bar, shows the completion text and lets a tap dismiss
                        // the notification.
                        builder.setProgress(0, 0, false).setContentText("下载完成").setContentIntent(pendingIntent)
                                .setAutoCancel(true);
                        showNotification(task.getKey().hashCode(), builder.build());
                    }
                });
            }
            HashMap<String, String> extern = new HashMap<String, String>();
            // A positive speed from the task is reported as is; otherwise an average is derived
            // below.
            long downloadSpeed = task.getSpeed();
            if (downloadSpeed > 0) {
                extern.put("downloadSpeed", String.valueOf(downloadSpeed));
            } else {
                // 按平均速度估算，单位 KB/s
                if (task.getTotalBytes() > 0 && elapsed > 0) {
                    // Example: 2,097,152 total bytes over 4000 ms gives 2048 KB / 4 s = 512.0;
                    // with zero total bytes or zero elapsed time no speed is put at all.
                    extern.put("downloadSpeed",
                            String.valueOf((task.getTotalBytes() * 1.0f / 1024) / (elapsed * 1.0f / 1000)));
                }
            }

            reportEvent("downloadFinish", task, extern);
        }

        @Override
        public void onDownloadProgress(DownloadInfo task, long downloadLength, long totalLength) {
            long currentTimeMillis = System.currentTimeMillis();
            // Events arriving within 300 ms of the last dispatched one are dropped entirely, for
            // listeners and notification alike, so the final progress value before a finish may
            // never be delivered.
            if (currentTimeMillis - lastProgressTime >= 300) {
                lastProgressTime = currentTimeMillis;

                for (DownloadListener2 listener : listeners) {
                    listener.onDownloadProgress(task, downloadLength, totalLength);
                }
                for (Pair<String, DownloadListener2> pEntry : packageListeners) {
                    if (isMatchingPackage(task, pEntry)) {
                        if (pEntry.second != null) {
                            pEntry.second.onDownloadProgress(task, downloadLength, totalLength);
                        }
                    }
                }

                Notification.Builder builder = notificationBuilders.get(task.getKey());
                if (builder != null) {
                    // Example: 512 of 2048 bytes gives 100 * 512 / 2048 = 25, shown as 25%; the
                    // product is computed in long before the cast, and a total of zero or less
                    // shows 0.
                    int progress = totalLength > 0 ? (int) (100 * downloadLength / totalLength) : 0;
                    builder.setProgress(100, progress, false).setContentText("已下载 " + progress + "%");
                    showNotification(task.getKey().hashCode(), builder.build());
                }
            }
        }

        @Override
        public void onDownloadInstalled(DownloadInfo task) {
            for (DownloadListener2 listener : listeners) {
                listener.onDownloadInstalled(task);
            }

            for (Pair<String, DownloadListener2> pEntry : packageListeners) {
                if (isMatchingPackage(task, pEntry)) {
                    if (pEntry.second != null) {
                        pEntry.second.onDownloadInstalled(task);
                    }
                }
            }

            Notification.Builder builder = notificationBuilders.get(task.getKey());
            if (builder != null) {
                // Removes the progress notification once the app is installed; the builder itself
                // stays in notificationBuilders.
                cancelNotification(task.getKey().hashCode());
            }

            reportEvent("downloadInstalled", task, null);
        }

        @Override
        public void onDownloadInstallStart(DownloadInfo task) {
            for (DownloadListener2 listener : listeners) {
                listener.onDownloadInstallStart(task);
            }

            for (Pair<String, DownloadListener2> pEntry : packageListeners) {
                if (isMatchingPackage(task, pEntry)) {
                    if (pEntry.second != null) {
                        pEntry.second.onDownloadInstallStart(task);
                    }
                }
            }

            reportEvent("downloadInstallStart", task, null);
        }

        @Override
        public void onDownloadCancel(DownloadInfo task) {
            InsightLog.logDebug(LOG_TAG, "onDownloadCancel: " + task);
            for (DownloadListener2 listener : listeners) {
                listener.onDownloadCancel(task);
            }

            for (Pair<String, DownloadListener2> pEntry : packageListeners) {
                if (isMatchingPackage(task, pEntry)) {
                    if (pEntry.second != null) {
                        pEntry.second.onDownloadCancel(task);
                    }
                }
            }

            Notification.Builder builder = notificationBuilders.get(task.getKey());
            if (builder != null) {
                cancelNotification(task.getKey().hashCode());
            }

            reportEvent("downloadCancel", task, null);
        }

        @Override
        public void onDownloadError(DownloadInfo task, int errorCode, String msg) {
            InsightLog.logDebug(LOG_TAG, "onDownloadError: " + task + ", code " + errorCode + ", msg = " + msg);
            // While offline and for an error code the retry policy accepts, the failure stays
            // silent: no listener, notification or report sees it, and the owning task is queued
            // for prepare() on reconnect. An info that no tracked task owns is dropped without
            // being queued.
            if (!NetworkMonitor.getInstance().isNetworkAvailable() && retryPolicy.canHandle(errorCode)) {
                DownloadTask downloadTask = findTask(task);
                if (downloadTask != null) {
                    pendingRetryTasks.add(downloadTask);
                }
                return;
            }
            for (DownloadListener2 listener : listeners) {
                listener.onDownloadError(task, errorCode, msg);
            }
            for (Pair<String, DownloadListener2> pEntry : packageListeners) {
                if (isMatchingPackage(task, pEntry)) {
                    if (pEntry.second != null) {
                        pEntry.second.onDownloadError(task, errorCode, msg);
                    }
                }
            }

            Notification.Builder builder = notificationBuilders.get(task.getKey());
            if (builder != null) {
                cancelNotification(task.getKey().hashCode());
            }

            HashMap<String, String> extern = new HashMap<String, String>();
            // Code and message go into the report's extras; a null message becomes the text null
            // through String.valueOf.
            extern.put("code", String.valueOf(errorCode));
            extern.put("msg", String.valueOf(msg));

            reportEvent("downloadFailed", task, extern);
        }
    };

    public DownloadTaskManager() {
        // Order matters: initRetryPolicy must run before retryPolicy.onAttach below, which would
        // otherwise be called on null.
        initPreferences();
        initRetryPolicy();
        downloadCenter = DownloadCenter.getInstance();
        // 监听器初始化
        downloadCenter.addManagerListener(this);
        retryPolicy.onAttach(getContext());
        NetworkMonitor.getInstance().addListener(new NetworkMonitor.NetworkListener() {
            @Override
            public void onNetworkChanged(int networkType) {
                InsightLog.logDebug(LOG_TAG, "onNetworkChanged: networkType = " + networkType);
                // Type -1 is treated as no connection, so parked tasks wait for a later change.
                if (networkType == -1 || pendingRetryTasks.isEmpty()) {
                    return;
                }
                // Each parked task is restarted with prepare() and the set is then emptied, so one
                // reconnect retries each parked task once.
                for (DownloadTask task : pendingRetryTasks) {
                    task.prepare();
                }
                pendingRetryTasks.clear();
            }
        });
    }

    public static DownloadTaskManager getInstance() {
        // Double-checked locking on the class so concurrent first calls build only one instance.
        if (instance == null) {
            synchronized (DownloadTaskManager.class) {
                if (instance == null) {
                    instance = new DownloadTaskManager();
                }
            }
        }
        return instance;
    }

    public final Context getContext() {
        return InsightProxy.getApplication();
    }

    // 判断是同一个下载
    public static boolean isSameDownload(DownloadInfo downloadInfo, AppInfo2 adItem) {
        if (downloadInfo == null || adItem == null) {
            return false;
        }
        String packageName = adItem.getPackageName();
        String adItemKey = StringUtil.normalize(adItem.getDownloadUrl());
        // Three rules in order: the same non-empty package name, equal download URLs, or the
        // normalized ad URL containing the info's key as a substring. Example: a key that appears
        // inside the normalized ad URL matches even when both package names are empty.
        if (!TextUtils.isEmpty(packageName) && TextUtils.equals(packageName, downloadInfo.getPackageName())) {
            return true;
        }
        if (TextUtils.equals(downloadInfo.getDownloadUrl(), adItem.getDownloadUrl())) {
            return true;
        }
        if (!TextUtils.isEmpty(adItemKey) && downloadInfo.getKey() != null && adItemKey.contains(downloadInfo.getKey())) {
            return true;
        }
        return false;
    }

    // 获取或创建当前下载
    public DownloadTask obtainTask(DownloadData data) {
        if (data == null || data.getAppInfo() == null) {
            return null;
        }
        AppInfo2 adItem = data.getAppInfo();
        DownloadTask result = null;
        // Keeps the first matching task in list order; later matches are ignored.
        for (DownloadTask task : downloadTasks) {
            if (isSameDownload(task.getAppInfo(), adItem)) {
                if (result == null) {
                    result = task;
                }
            }
        }
        // A new task gets a fresh DownloadInfo, the shared listener and initialize(), is tracked,
        // starts at status 0 and fires onDownloadTaskCreate so listeners see the creation.
        if (result == null) {
            result = new DefaultDownloadTask();
            result.setAppInfo(createDownloadInfo(data)).setListener(downloadListener).initialize();
            downloadTasks.add(result);
            if (adItem != null) {
                if (!TextUtils.isEmpty(adItem.getPackageName())) {
                    result.getAppInfo().setPackageName(adItem.getPackageName());
                }
            }
            result.getAppInfo().setStatus(0);
            downloadListener.onDownloadTaskCreate(result.getAppInfo());
        } else if (!TextUtils.isEmpty(adItem.getPackageName())) {
            result.getAppInfo().setPackageName(adItem.getPackageName());
        }
        result.getAppInfo().setAppId(data.getAppInfo().getAppId());
        return result;
    }

    /**
     * Expects data and its app info to be non-null, as obtainTask checks before calling.
     */
    public final DownloadInfo createDownloadInfo(DownloadData data) {
        DownloadInfo item = new DownloadInfo();
        AppInfo2 adItem = data.getAppInfo();
        item.setDownloadUrl(adItem.getDownloadUrl());
        // This side effect records the ad item that reportEvent uses for this task's events. The
        // most recently created task's ad item is kept as a fallback for unknown infos.
        currentAdItem = adItem;
        taskAdItems.put(item, adItem);
        return item;
    }

    /**
     * Matches by reference, so only the DownloadInfo instance a tracked task owns is found.
     */
    public final DownloadTask findTask(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return null;
        }
        for (DownloadTask task : downloadTasks) {
            if (task.getAppInfo() == downloadInfo) {
                return task;
            }
        }
        return null;
    }

    /**
     * Failures from the notification service are logged and swallowed, so event dispatch carries
     * on.
     */
    public final void cancelNotification(int notifyId) {
        try {
            NotificationManager notificationManager = (NotificationManager) InsightProxy.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(notifyId);
        } catch (Exception e) {
            InsightLog.logErrorMessage(LOG_TAG, "notifyNotification exception: " + e.getMessage());
        }
    }

    /**
     * Posting with an id already shown replaces that notification, which is how progress updates
     * reuse one entry per key.
     */
    public final void showNotification(int notifyId, Notification notification) {
        try {
            NotificationManager notificationManager = (NotificationManager) InsightProxy.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notifyId, notification);
        } catch (Exception e) {
            InsightLog.logErrorMessage(LOG_TAG, "notifyNotification exception: " + e.getMessage());
        }
    }

    /**
     * Empty package names are ignored; otherwise a builder is prepared so later events for this
     * key can show a notification.
     */
    public void addNotification(String pkgName, String title, Bitmap bitmap) {
        if (TextUtils.isEmpty(pkgName)) {
            return;
        }
        addNotificationCore(pkgName, title, bitmap);
    }

    /**
     * The ad item comes from the identity map, then from the last created one; with neither,
     * nothing is reported. Only downloadStart and downloadFinish send that item's tracking URLs
     * through ExposeManager, and all other names have no effect.
     */
    public final void reportEvent(String name, DownloadInfo downloadInfo, HashMap<String, String> extern) {
        AppInfo2 adItem = taskAdItems.get(downloadInfo);
        if (adItem == null) {
            adItem = currentAdItem;
        }
        if (adItem == null) {
            return;
        }

        String actionDesc = name;

        if ("downloadFinish".equals(actionDesc)) {
            ExposeManager.getInstance().reportDownloadFinishEvent(adItem.getDownloadFinishUrls());
        } else if ("downloadStart".equals(actionDesc)) {
            ExposeManager.getInstance().reportDownloadStartEvent(adItem.getDownloadStartUrls());
        }
    }

    public void addListener(DownloadListener2 listener) {
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
    }

    /**
     * A task counts as stored when its file name has any saved value other than -1, the default
     * returned for absent keys; a null task or info, missing preferences or an empty file name
     * gives false.
     */
    public boolean isTaskStored(DownloadTask downloadTask) {
        if (downloadTask == null || downloadTask.getAppInfo() == null) {
            return false;
        }
        String indicator = downloadTask.getAppInfo().getFileName();
        if (preferences != null && !TextUtils.isEmpty(indicator)) {
            String result = preferences.getString(indicator, "-1");
            if ("-1".equals(result)) {
                return false;
            }
            return true;
        }
        return false;
    }

    public void removeListener(DownloadListener2 listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Writes 1 under the task's file name, which isTaskStored then reads as stored; apply()
     * persists asynchronously.
     */
    public void markTaskDone(DownloadTask downloadTask) {
        if (downloadTask != null && downloadTask.getAppInfo() != null) {
            String indicator = downloadTask.getAppInfo().getFileName();
            if (preferences != null && !TextUtils.isEmpty(indicator)) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString(indicator, "1");
                editor.apply();
            }
        }
    }

    /**
     * Builders are created only on API 26 and later; on older versions nothing is stored, so
     * events for this key never touch a notification.
     */
    public final void addNotificationCore(String key, String title, Bitmap bitmap) {
        try {
            key = StringUtil.normalize(key);
            Context context = InsightProxy.getApplication();
            // Calling this also creates the fixed download channel on API 26 and later.
            String channelId = getNotificationChannelId();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
                if (notificationChannel == null) {
                    notificationChannel = new NotificationChannel(channelId, title, NotificationManager.IMPORTANCE_LOW);
                    notificationChannel.setDescription(title);
                    notificationManager.createNotificationChannel(notificationChannel);
                }
            }
            Notification.Builder builder;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = new Notification.Builder(context, channelId);
                builder.setSmallIcon(context.getApplicationInfo().icon);
                // Starts as an indeterminate, low-priority notification that stays until cleared
                // and alerts only on its first post; later events change its progress and text.
                builder.setContentTitle(title).setPriority(Notification.PRIORITY_LOW).setProgress(0, 0, true)
                        .setOnlyAlertOnce(true).setAutoCancel(false);
                if (bitmap != null) {
                    builder.setLargeIcon(bitmap);
                }
                notificationBuilders.put(key, builder);
            }
        } catch (Exception e) {
            InsightLog.logErrorMessage(LOG_TAG, "addNotificationCore exception: " + e.getMessage());
        }
    }

    /**
     * Returns a fixed channel id and, on API 26 and later, calls createNotificationChannel every
     * time; creating a channel whose id already exists does not add a second one.
     */
    public final String getNotificationChannelId() {
        String channelId = "ykadinstall";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel chan = new NotificationChannel(
                    channelId,
                    "下载通知",
                    NotificationManager.IMPORTANCE_LOW);
            NotificationManager service = InsightProxy.getApplication().getSystemService(NotificationManager.class);
            service.createNotificationChannel(chan);
        }
        return channelId;
    }

    // 创建自动重试接口
    public final void initRetryPolicy() {
        // The retry policy is fixed here; onDownloadError asks it through canHandle whether an
        // offline error is parked.
        retryPolicy = new NoOpViewLifecycle();
    }

    public final void initPreferences() {
        // Opens the private preferences file only once; isTaskStored and markTaskDone share it.
        if (preferences == null) {
            preferences = InsightProxy.getApplication().getSharedPreferences("YoukuAdDownloadInfo", Context.MODE_PRIVATE);
        }
    }
}
