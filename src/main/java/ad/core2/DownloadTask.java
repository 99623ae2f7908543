/*
 * Holds the shared state of one app download: its DownloadInfo, a listener and an initialized
 * flag. It also provides the status checks and notifications that subclasses build on through
 * execute and submit. Two tasks are equal when their DownloadInfo values are equal, so the task
 * manager can match a fresh instance against a stored task for the same app. A task must pass
 * initialize, which requires app info, before prepare hands it to the manager. startDownload sets
 * the starting status from what is already on the device: an installed package, a finished file in
 * the download directory, or a task the manager already holds.
 */
package ad.core2;

import cj.mobile.download.DownloadTaskManager;

import com.talnobex.insightvision.openadsdk.proxy.InsightProxy;

import java.security.InvalidParameterException;
import java.util.Objects;

/**
 * 抽象下载任务
 */
public abstract class DownloadTask {
    public DownloadInfo appInfo;

    public boolean initialized;
    public DownloadListener2 listener;

    public String label;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Equality and hashCode both depend only on appInfo, which keeps the two consistent for
        // hashed collections.
        DownloadTask that = (DownloadTask) obj;
        return appInfo.equals(that.appInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(appInfo);
    }

    public DownloadTask setListener(DownloadListener2 listener) {
        this.listener = listener;
        return this;
    }

    public DownloadTask setAppInfo(DownloadInfo appInfo) {
        this.appInfo = appInfo;
        return this;
    }

    public void checkInstalled() {
        // Runs the package lookup on the SDK thread pool, so the change to status 7 and the
        // installed callback happen on a pool thread rather than the caller's thread.
        InsightProxy.getInstance().getThreadPoolProxy().execute("", new Runnable() {
            @Override
            public void run() {
                if (appInfo != null) {
                    if (AppInfoUtil.getPackageInfo(InsightProxy.getApplication(), appInfo.getPackageName()) != null) {
                        appInfo.setStatus(7);
                        notifyInstalled();
                    }
                }
            }
        });
    }

    public abstract void execute();

    public abstract void submit();

    public void onStatusChanged(int status) {

    }

    public DownloadInfo getAppInfo() {
        return appInfo;
    }

    /**
     * 获取任务当前状态
     *
     * @return 当前状态
     */
    public int getStatus() {
        // Returns -1 when no app info is set, and none of the is* checks below match that value.
        return appInfo != null ? appInfo.getStatus() : -1;
    }

    public DownloadTask initialize() {
        if (appInfo == null) {
            throw new InvalidParameterException("init download app info is null");
        }
        initialized = true;
        return this;
    }

    public boolean isCompleted() {
        int status = getStatus();
        return status == 5 || status == 6;
    }

    public boolean isDownloading() {
        return getStatus() == 2;
    }

    public boolean isInstalled() {
        return getStatus() == 7;
    }

    public boolean isPaused() {
        return getStatus() == 3;
    }

    public void notifyStarted() {
        if (listener != null) {
            listener.onStarted(appInfo);
        }
    }

    public void notifyInstalled() {
        if (listener != null) {
            listener.onInstalled(appInfo);
        }
    }

    public void notifyCompleted() {
        if (listener != null) {
            listener.onCompleted(appInfo);
        }
    }

    public void startDownload() {
        if (appInfo == null) {
            return;
        }
        if (AppInfoUtil.getPackageInfo(InsightProxy.getApplication(), appInfo.getPackageName()) != null) {
            appInfo.setStatus(7);
            return;
        }
        // 判断缓存文件是否已经存在，如果已经存在，直接下载完成
        String fileName = appInfo.getFileName();
        // A file with the app's file name already in the download directory counts as a finished
        // download. The status becomes 5 and the path is recorded, which isCompleted then reports
        // as done.
        String filePartName = DownloadDirectory.getPath() + "/" + fileName;
        if (FileUtils.exists(filePartName)) {
            appInfo.setStatus(5);
            appInfo.setFilePath(filePartName);
            return;
        }
        // Uses a small tolerance instead of == because progress is a float. A leftover 100% is
        // reset so a new download does not start out looking complete.
        if (Math.abs(appInfo.getProgress() - 100.0f) <= 1e-6f) {
            // 如果当前的下载进度已经是 100%，修改为 0%
            appInfo.setProgress(0.0f);
        }
        // A task the manager already stores resumes as paused (status 3, which isPaused reports).
        // A task it does not know gets status -1.
        boolean isContainTask = DownloadTaskManager.getInstance().isTaskStored(this);
        if (isContainTask) {
            appInfo.setStatus(3);
        } else {
            appInfo.setStatus(-1);
        }
    }

    public void prepare() {
        if (!initialized) {
            throw new IllegalStateException("task don't init");
        }
        DownloadTaskManager.getInstance().markTaskDone(this);
    }
}
