/*
 * Callbacks for an APK download's life. Download tasks such as DefaultDownloadTask call them from
 * their worker thread.
 */
package ad.core2;

/**
 * Hears the state of APK downloads. A task's own start, install and completion notices reach the
 * matching download callbacks.
 */
public interface DownloadListener2 {
    void onDownloadTaskCreate(DownloadInfo info);

    void onDownloadStart(DownloadInfo info);

    void onDownloadPause(DownloadInfo info, boolean fromPolicy);

    void onDownloadFinish(DownloadInfo info, boolean fromCache, long elapsed, String msg);

    void onDownloadProgress(DownloadInfo info, long downloadLength, long totalLength);

    void onDownloadInstalled(DownloadInfo info);

    default void onDownloadInstallStart(DownloadInfo info) {
    }

    void onDownloadCancel(DownloadInfo info);

    void onDownloadError(DownloadInfo info, int errorCode, String msg);

    default void onDownloadDeleted(DownloadInfo info) {
    }

    /**
     * These short forms let an implementer of only the onDownload methods still hear start,
     * install and completion.
     */
    default void onStarted(DownloadInfo info) {
        onDownloadStart(info);
    }

    default void onInstalled(DownloadInfo info) {
        onDownloadInstalled(info);
    }

    /**
     * A completion is reported as a finish that is not from cache, with zero elapsed time and the
     * file path as the message.
     */
    default void onCompleted(DownloadInfo info) {
        onDownloadFinish(info, false, 0, info.getFilePath());
    }
}
