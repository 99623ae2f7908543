/*
 * Holds one download's fields. The download worker writes them and listeners read them, so the
 * state fields are volatile. The key, file name and default path all come from the normalized URL:
 * the file is named by the hex of the key's hash plus .apk, inside the shared download directory.
 * The same URL therefore always maps to the same file, and a partial download can be found again.
 */
package ad.core2;

import java.io.File;

/**
 * One APK download: its URL and package, its state (-1 none, 0 created, 2 downloading, 3 paused,
 * 4 failed, 5 downloaded, 7 installed), progress in percent and bytes.
 */
public class DownloadInfo {
    private String downloadUrl;
    private String packageName;
    private String appId;
    private String filePath;
    private volatile int status = -1;
    private volatile float progress;
    private volatile long totalBytes;
    private volatile long speed;

    public String getDownloadUrl() { return downloadUrl; }
    public void setDownloadUrl(String downloadUrl) { this.downloadUrl = downloadUrl; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public void setAppId(String appId) { this.appId = appId; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public float getProgress() { return progress; }
    public void setProgress(float progress) { this.progress = progress; }
    public long getTotalBytes() { return totalBytes; }
    public void setTotalBytes(long totalBytes) { this.totalBytes = totalBytes; }
    /** Bytes per second of the last finished download; 0 while unknown. */
    public long getSpeed() { return speed; }
    public void setSpeed(long speed) { this.speed = speed; }
    public void setFilePath(String filePath) { this.filePath = filePath; }

    public String getFilePath() {
        // Until a finished download sets the path, the expected location is derived, so callers
        // can look for a file that is already on disk.
        return filePath != null ? filePath : getSaveDir() + File.separator + getFileName();
    }

    /** The key notifications and listeners know this download by. */
    public String getKey() {
        return StringUtil.normalize(downloadUrl);
    }

    public String getFileName() {
        // A hash of 255 gives ff.apk; a negative hash gives eight hex digits.
        return Integer.toHexString(getKey().hashCode()) + ".apk";
    }

    public String getSaveDir() {
        return DownloadDirectory.getPath();
    }

    @Override
    public String toString() {
        return "DownloadInfo{" + downloadUrl + ", status=" + status + ", progress=" + progress + "}";
    }
}
