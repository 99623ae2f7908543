/*
 * Downloads an APK on a DownloadCenter worker into a .part file beside the target, and renames it
 * when the stream ends. prepare clears the pause flag and hands download to DownloadCenter, which
 * ignores it while the task already runs. execute only sets the flag; the copy loop checks it
 * after each buffer and leaves the .part file for a ranged resume. submit installs a completed
 * download or else restarts it. Status moves through 2 downloading, 3 paused, 4 failed, 5 done and
 * 6 installing, with a listener call at each step.
 */
package ad.core2;

import com.talnobex.insightvision.openadsdk.proxy.InsightProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the APK over HTTP into the download directory, resuming a partial file with a Range
 * request: prepare starts or resumes, execute pauses, submit installs a finished download.
 */
public class DefaultDownloadTask extends DownloadTask {
    /**
     * Volatile because execute sets it on the caller's thread while the worker loop reads it.
     */
    private volatile boolean pauseRequested;

    @Override
    public void prepare() {
        super.prepare();
        pauseRequested = false;
        DownloadCenter.getInstance().start(this, this::download);
    }

    @Override
    public void execute() {
        pauseRequested = true;
    }

    @Override
    public void submit() {
        if (!isCompleted()) {
            prepare();
            return;
        }
        appInfo.setStatus(6);
        listener.onDownloadInstallStart(appInfo);
        InsightProxy.getApplication().startActivity(AppInfoUtil.getFileIntent(InsightProxy.getApplication(), appInfo.getFilePath()));
    }

    private void download() {
        File target = new File(appInfo.getSaveDir(), appInfo.getFileName());
        File part = new File(target.getPath() + ".part");
        long start = System.currentTimeMillis();
        try {
            target.getParentFile().mkdirs();
            long have = part.length();
            HttpURLConnection conn = (HttpURLConnection) new URL(appInfo.getDownloadUrl()).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Asks only for the bytes after those already kept, for example bytes=1048576- when 1
            // MiB is in the .part file.
            if (have > 0) conn.setRequestProperty("Range", "bytes=" + have + "-");
            int code = conn.getResponseCode();
            if (code != 200 && code != 206) {
                fail(code, "HTTP " + code);
                return;
            }
            // A 200 means the server sent the whole file. The kept bytes are then dropped, and the
            // stream below overwrites the file instead of appending.
            if (code == 200) have = 0;
            // With a 206 the content length covers only the rest: 1 MiB kept plus 3 MiB sent gives
            // a total of 4 MiB.
            long total = have + conn.getContentLengthLong();
            appInfo.setTotalBytes(total);
            appInfo.setStatus(2);
            notifyStarted();
            try (InputStream in = conn.getInputStream(); FileOutputStream out = new FileOutputStream(part, have > 0)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    have += n;
                    appInfo.setProgress(total > 0 ? 100f * have / total : 0);
                    listener.onDownloadProgress(appInfo, have, total);
                    if (pauseRequested) {
                        appInfo.setStatus(3);
                        listener.onDownloadPause(appInfo, false);
                        return;
                    }
                }
            }
            if (!part.renameTo(target)) {
                fail(-2, "cannot move " + part);
                return;
            }
            // Kept at 1 ms or more so the speed division never divides by zero.
            long elapsed = Math.max(1, System.currentTimeMillis() - start);
            // For example, 4,194,304 bytes in 2,000 ms gives 4194304 * 1000 / 2000 / 1024 = 2048.
            appInfo.setSpeed(have * 1000 / elapsed / 1024);
            appInfo.setFilePath(target.getPath());
            appInfo.setProgress(100f);
            appInfo.setStatus(5);
            listener.onDownloadFinish(appInfo, false, elapsed, target.getPath());
        } catch (Exception e) {
            fail(-1, String.valueOf(e));
        }
    }

    private void fail(int code, String msg) {
        appInfo.setStatus(4);
        listener.onDownloadError(appInfo, code, msg);
    }
}
