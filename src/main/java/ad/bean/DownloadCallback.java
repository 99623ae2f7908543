/*
 * Receives downloadApk's outcome and whole-percent progress, usually on a worker thread.
 */
package ad.bean;

public interface DownloadCallback {
    void onSuccess();
    void onFailure();
    void onProgress(int progress);
}
