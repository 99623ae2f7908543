/*
 * Resolves and caches the "ad_download" directory path, preferring app-specific external storage
 * and falling back to internal files storage.
 */
package ad.core2;

import android.os.Environment;
import android.text.TextUtils;

import com.talnobex.insightvision.openadsdk.proxy.InsightProxy;

import java.io.File;

public class DownloadDirectory {
    public static String path;

    public static String getPath() {
        if (TextUtils.isEmpty(path)) {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File cacheDir = InsightProxy.getApplication().getExternalFilesDir(null);
                if (cacheDir != null) {
                    path = cacheDir.getAbsolutePath() + File.separator + "ad_download";
                }
            }
            // Also covers a mounted card whose getExternalFilesDir returned null, which leaves
            // path empty.
            if (TextUtils.isEmpty(path)) {
                path = InsightProxy.getApplication().getFilesDir().getAbsolutePath() + File.separator + "ad_download";
            }
        }
        return path;
    }
}
