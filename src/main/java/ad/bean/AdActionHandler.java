/*
 * Turns a clicked ad Bean into an action and carries it out. handleBeanClick reads the Bean's tp:
 * 0 opens WebActivity with t_url. For 1 and 2, it checks whether the package named by ap is
 * installed. If it is, 1 opens t_url and 2 copies t_url to the clipboard and launches the app. If
 * it is not, both fetch the APK at d_url through downloadApk and pass it to installApk on success.
 * downloadApk and installApk both build the path as the external "file" directory plus title plus
 * ".apk", so both must get the same title. downloadingMap is static state keyed by d_url that
 * blocks a second download of a URL already marked running.
 */
package ad.bean;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.ImageView;

import ad.core.AdLog;

import androidx.core.content.FileProvider;

import cj.mobile.ad.supply.Bean;
import cj.mobile.ad.supply.WebActivity;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class AdActionHandler {
    /**
     * Keyed by download URL. handleBeanClick sets an entry to true before calling downloadApk, and
     * only the failure callback sets it back to false.
     */
    public static Map<String, Boolean> downloadingMap = new HashMap<>();

    /**
     * 加载广告图片
     *
     * @param context   上下文
     * @param imageView 图片控件
     * @param url       图片url
     */
    public static void loadImage(Context context, ImageView imageView, String url) {
        // Glide binds the request to the context's lifecycle and fills imageView asynchronously.
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Does nothing for a null bean or a tp other than 0, 1 or 2. Activities are started directly
     * on the given context.
     */
    public static void handleBeanClick(final Context context, final Bean bean) {
        if (bean == null) {
            return;
        }

        if (bean.getTp() == 0) {
            // 网页点击处理
            Intent intent = new Intent(context, WebActivity.class);
            // The page address travels under the "url" extra key.
            intent.putExtra("url", bean.getT_url());
            context.startActivity(intent);
        } else if (bean.getTp() == 1) {
            // isPackageInstalled returns false for an empty ap, so a Bean without a package always
            // takes the download branch.
            if (isPackageInstalled(context, bean.getAp())) {
                // 应用已安装，直接打开指定链接
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(bean.getT_url()));
                context.startActivity(intent);
            } else {
                // 应用未安装，下载应用并在下载完成后安装
                if (AdActionHandler.downloadingMap.get(bean.getD_url())==null||!AdActionHandler.downloadingMap.get(bean.getD_url())) {
                    // Marked before starting, because downloadApk returns at once and its
                    // callbacks arrive later.
                    downloadingMap.put(bean.getD_url(),true);
                    // Apart from the path-check failure, which is reported synchronously, these
                    // callbacks run on OkHttp's worker thread, so installApk is called from that
                    // thread.
                    downloadApk(context, bean.getD_url(), bean.getTitle(), new DownloadCallback() {
                        @Override
                        public void onSuccess() {
                            // 安装应用
                            installApk(context, bean.getTitle());
                        }

                        @Override
                        public void onFailure() {
                            // Clearing the flag lets a later click retry this URL.
                            downloadingMap.put(bean.getD_url(), false);

                            AdLog.logVerbose("down-" + bean.getTitle(), "下载失败");

                        }

                        @Override
                        public void onProgress(int progress) {
                        }
                    });
                }

            }
        } else if (bean.getTp() == 2) {
            if (isPackageInstalled(context, bean.getAp())) {
                // 应用已安装，复制链接到剪贴板并启动应用
                copyToClipboard(context, bean.getT_url());
                // Opens the package's launcher entry after t_url has been copied to the clipboard.
                context.startActivity(context.getPackageManager().getLaunchIntentForPackage(bean.getAp()));
            } else {
                // 应用未安装，下载应用并在下载完成后安装
                if (AdActionHandler.downloadingMap.get(bean.getD_url())==null||!AdActionHandler.downloadingMap.get(bean.getD_url())) {
                    downloadingMap.put(bean.getD_url(),true);
                    downloadApk(context, bean.getD_url(), bean.getTitle(), new DownloadCallback() {
                        @Override
                        public void onSuccess() {
                            // 安装应用
                            installApk(context, bean.getTitle());
                        }

                        @Override
                        public void onFailure() {
                            downloadingMap.put(bean.getD_url(), false);
                            AdLog.logVerbose("down-" + bean.getTitle(), "下载失败");

                        }

                        @Override
                        public void onProgress(int progress) {
                        }
                    });
                }
            }
        }
    }

    /**
     * 下载apk文件
     *
     * @param context  上下文
     * @param url      apk文件url
     * @param fileName 下载的apk文件名
     */
    public static void downloadApk(Context context, String url, String fileName, DownloadCallback callback) {

        // 创建下载目录
        String filesDirPath = context.getExternalFilesDir("file").getPath();
        File filesDir = new File(filesDirPath);
        // Makes sure the target directory exists before the file is opened for writing.
        if (!filesDir.exists()) {
            filesDir.mkdir();
        }
        // 下载apk文件
        final File apkFile = new File(filesDirPath, fileName + ".apk");
        // fileName comes from the ad title. A title such as "../x" would resolve outside filesDir,
        // so the check rejects it and reports failure before any network call.
        if (!isInsideDir(filesDir, apkFile)) {
            callback.onFailure();
            return;
        }
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(url).addHeader("Connection", "close").build();
        // enqueue returns immediately, and the callbacks below run on OkHttp's dispatcher thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx status closes the response to release the connection and then reports
                // failure.
                if (!response.isSuccessful()) {
                    response.close();
                    callback.onFailure();
                    return;
                }
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                if (apkFile.exists()) {
                    // An existing file whose length equals Content-Length is reused as complete.
                    // For example, a 5000000-byte file against Content-Length 5000000 calls
                    // onSuccess without downloading. Any other length is deleted and fetched
                    // again.
                    if (apkFile.length() == response.body().contentLength()) {
                        callback.onSuccess();
                        return;
                    } else {
                        apkFile.delete();
                    }
                }
                try {
                    is = response.body().byteStream();
                    // 获取下载文件大小
                    long apkSize = response.body().contentLength();
                    fos = new FileOutputStream(apkFile);
                    // 记录下载进度
                    long downloadSize = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        downloadSize += len;
                        // Whole percent computed in float: 1024000 of 2048000 bytes gives 0.5 *
                        // 100 = 50.
                        int progress = (int) ((downloadSize * 1.0f / apkSize) * 100);
                        callback.onProgress(progress);
                    }
                    // Flushed before onSuccess, so the bytes are written when installApk opens the
                    // file.
                    fos.flush();
                    // 下载完成
                    callback.onSuccess();
                } catch (Exception e) {
                    // A read or write error leaves the partial file in place. On a later attempt
                    // its length will not match Content-Length, so it is deleted and downloaded
                    // again.
                    callback.onFailure();
                } finally {
                    // 关闭流
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (Exception e) {
                    }
                    try {
                        if (fos != null) {
                            fos.close();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * 验证跳转类型是否合法
     *
     * @param type 跳转类型
     * @return 是否合法
     */
    public static boolean isValidActionType(int type) {
        // Accepts 0 to 3 inclusive, while handleBeanClick acts only on 0, 1 and 2.
        return type >= 0 && type <= 3;
    }

    /**
     * 判断应用是否安装
     *
     * @param context 上下文
     * @param pkgName 应用包名
     * @return 是否安装
     */
    public static boolean isPackageInstalled(Context context, String pkgName) {
        if (pkgName == null || pkgName.isEmpty()) {
            return false;
        }
        PackageInfo packageInfo;
        try {
            // Flag 0 is enough because only existence matters. NameNotFoundException means the
            // package is not installed.
            packageInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            packageInfo = null;
            e.printStackTrace();
        }
        return packageInfo != null;
    }

    /**
     * 将链接复制到剪贴板
     *
     * @param context 上下文
     * @param link    链接
     */
    public static void copyToClipboard(Context context, String link) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has no label and carries the link as plain text.
        ClipData clipData = ClipData.newPlainText(null, link);
        clipboardManager.setPrimaryClip(clipData);
    }

    /**
     * 安装apk
     *
     * @param context 上下文
     * @param title   apk文件名（不含扩展名）
     */
    public static void installApk(Context context, String title) {
        File dir = context.getExternalFilesDir("file");
        // Rebuilds the path downloadApk wrote to, so title must be the same fileName given there.
        File file = new File(dir, title + ".apk");
        if (!isInsideDir(dir, file)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed when context is not an Activity, for example the application context
        // used from the download callback.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The authority must match a FileProvider declared with this suffix that shares this
        // directory. Otherwise getUriForFile throws IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(context,
                context.getPackageName() + ".cjAdFileProvider",
                file);
        // Lets the package installer read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            // The appended separator keeps a sibling directory from passing. For example,
            // ".../file2/a.apk" does not start with ".../file/". Canonical paths also resolve ".."
            // and symlinks.
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside the directory.
            return false;
        }
    }

}
