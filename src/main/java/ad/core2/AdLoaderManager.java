/*
 * Loads an IAdLoader implementation from a plugin APK on disk through a DexClassLoader and caches
 * it in a static field shared by every caller. loadAdLoaderAsync moves work off the UI thread,
 * loadAdLoader serves the cache or checks SDK initialization, and loadAdLoaderFromDex picks the
 * APK with getAvailableApkPath and creates the loader by reflection. It then builds a Resources
 * object from the APK on the UI thread, publishes the loader, and calls back on the thread pool.
 * Failure paths log and report with code 200022, and most also call onFailed when a callback is
 * given; unloadAdLoader empties the cache so the next call loads again.
 */
package ad.core2;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import cj.mobile.wm.appsdkdex.SdkStatus;
import cj.mobile.wm.appsdkdex.WMAdSdk;
import cj.mobile.wm.common.IAdLoader;
import cj.mobile.wm.common.utils.ConstantInfo;
import cj.mobile.wm.common.utils.DebugLog;
import cj.mobile.wm.common.utils.ReportUtils;
import cj.mobile.wm.common.utils.ThreadUtils;
import cj.mobile.wm.common.utils.Utils;
import cj.mobile.wm.common.utils.WMResources;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class AdLoaderManager {

    /**
     * Stays null until the UI-thread step of loadAdLoaderFromDex runs, and is set back to null by
     * unloadAdLoader. It is assigned only after WMResources.resources has been replaced, so a
     * non-null value always comes with the plugin resources in place.
     */
    public static IAdLoader adLoader;

    /**
     * Either method may run on a pool thread; onLoaded for an already cached loader runs
     * synchronously on the thread that called loadAdLoader.
     */
    public interface LoadCallback {
        void onLoaded(IAdLoader adLoader);

        void onFailed(String reason);
    }

    /**
     * Loading reads files and builds a class loader, so a call from the UI thread is moved to the
     * thread pool; any other thread runs it inline, and the callback may then fire before this
     * method returns.
     */
    public static void loadAdLoaderAsync(final Context context, final String slotId, final LoadCallback callback) {
        if (ThreadUtils.isUIThread(StringDecryptor.decrypt("cvjmeBeMpbefs"))) {
            ThreadUtils.runOnThreadPool(new Runnable() {
                @Override
                public void run() {
                    loadAdLoader(context, slotId, callback);
                }
            });
        } else {
            loadAdLoader(context, slotId, callback);
        }
    }

    /**
     * Does not look at the cache itself, so callers go through loadAdLoader, which holds the
     * IAdLoader.class lock. That lock covers only the synchronous part of this method; the cache
     * is assigned later, inside the task posted to the UI thread.
     */
    public static void loadAdLoaderFromDex(final Context context, final LoadCallback callback) {
        try {
            String logTag = StringDecryptor.decrypt("mpbe!qmh!");
            DebugLog.loadPlugin(logTag);

            //加载可用的文件路径。
            String availableApkPath = getAvailableApkPath(context);
            // An empty path means getAvailableApkPath found no usable APK or failed internally;
            // nothing is loaded and the failure is logged, reported and passed to onFailed.
            if (TextUtils.isEmpty(availableApkPath)) {
                logTag = StringDecryptor.decrypt("dqmh!qbui!jowbmje!");
                DebugLog.loadPlugin_e(logTag);
                logTag = StringDecryptor.decrypt("mpbeEfy!gbjm-dvssfouEfyGjmfQbui!jt!ovmm");
                if (callback != null) {
                    callback.onFailed(logTag);
                }
                ReportUtils.exReport(context, 200022, StringDecryptor.decrypt("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), logTag);
                return;
            }

            final File pluginFile = new File(availableApkPath);
            // Existence is checked again here, right before the file is used.
            if (!pluginFile.exists()) {
                logTag = StringDecryptor.decrypt("dqmh!gjmf!jowbmje!");
                DebugLog.loadPlugin_e(logTag);
                logTag = StringDecryptor.decrypt("mpbeEfy!gbjm-dvssfouEfyGjmf!epft!opu!fyjtu");
                if (callback != null) {
                    callback.onFailed(logTag);
                }
                ReportUtils.exReport(context, 200022, StringDecryptor.decrypt("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), logTag);
                return;
            }

            try {
                // The APK is made read-only before DexClassLoader opens it, because newer Android
                // releases refuse to load writable dex files.
                Utils.setFileReadOnly(pluginFile, context);

                //建立私有文件存储路径。
                File baseDexFile = context.getDir(StringDecryptor.decrypt("efy"), Context.MODE_PRIVATE);

                //文件路径。
                String dexFilePath = pluginFile.getAbsolutePath();
                //私有文件路径。
                String optimizedDirectoryPath = baseDexFile.getAbsolutePath();
                //本机安卓os的32 64位so文件路径。
                String libraryPath = context.getApplicationInfo().nativeLibraryDir;

                //创建自定义classloader。
                DexClassLoader dexClassLoader = new DexClassLoader(dexFilePath, optimizedDirectoryPath, libraryPath, context.getClassLoader());

                // The cast works because DexClassLoader is given the host class loader as its
                // parent, so IAdLoader resolves to the host's class; a plugin class that does not
                // implement it throws ClassCastException, which the catch below handles.
                final IAdLoader builtLoader;
                try {
                    //类名
                    String adLoaderClassName = StringDecryptor.decrypt("dk/npcjmf/xn/be/efy/bmmnpevmft/BeMpbefs");
                    // The loaded class must have a public constructor taking a single Context, or
                    // getConstructor throws.
                    Class<?> adLoaderClass = dexClassLoader.loadClass(adLoaderClassName);

                    //反射获取自定义AdLoader类信息。
                    Constructor<?> constructor = adLoaderClass.getConstructor(Context.class);
                    //反射创建自定义AdLoader类对象。
                    Object mAdLoader = constructor.newInstance(context);
                    builtLoader = (IAdLoader) mAdLoader;

                    logTag = StringDecryptor.decrypt("beMpbe!jotubodf!");
                    DebugLog.loadPlugin(logTag);
                } catch (Throwable t) {
                    // Any failure in loading, constructing or casting ends here; the cache stays
                    // null, so a later call starts over.
                    String logTag_adLoaderBuildException = StringDecryptor.decrypt("BeMpbefs!cvjme!gbjm-") + Log.getStackTraceString(t);
                    DebugLog.loadPlugin_e(logTag_adLoaderBuildException);
                    if (callback != null) {
                        callback.onFailed(logTag_adLoaderBuildException);
                    }
                    ReportUtils.exReport(context, 200022, StringDecryptor.decrypt("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), logTag_adLoaderBuildException);
                    return;
                }

                try {
                    // A new AssetManager is created and its addAssetPath is obtained by reflection
                    // so the plugin APK's resources can be read; display metrics and configuration
                    // come from the host so the plugin Resources match the current screen.
                    AssetManager assetManager = AssetManager.class.newInstance();
                    final Method addAssetPath = assetManager.getClass().getMethod(StringDecryptor.decrypt("beeBttfuQbui"), String.class);
                    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                    Configuration configuration = context.getResources().getConfiguration();

                    // The asset path and Resources are set on the UI thread, and adLoader is
                    // assigned only after that, so no caller sees the loader before its resources
                    // exist. onLoaded is then posted back to the thread pool and so never runs on
                    // the UI thread.
                    ThreadUtils.runOnUIThread(() -> {
                        try {
                            DebugLog.loadPlugin(StringDecryptor.decrypt("bee!bttfut!!"));
                            addAssetPath.invoke(assetManager, pluginFile.getAbsolutePath());
                            WMResources.resources = new Resources(assetManager, displayMetrics, configuration);
                            adLoader = builtLoader;
                            DebugLog.loadPlugin(StringDecryptor.decrypt("sft!cvjme!epof!"));
                            ThreadUtils.runOnThreadPool(() -> {
                                DebugLog.loadPlugin(StringDecryptor.decrypt("beMpbe!cvjme!epof!"));
                                // With no callback the loader is still cached; the missing
                                // callback is only logged and reported.
                                if (callback != null) {
                                    callback.onLoaded(adLoader);
                                } else {
                                    String logTag_adLoadCallback = StringDecryptor.decrypt("dbmmcbdl!poMpbefe!gbjm-JJBeMpbefsDbmmcbdl!jt!ovmm");
                                    DebugLog.loadPlugin_e(logTag_adLoadCallback);
                                    ReportUtils.exReport(context, 200022, StringDecryptor.decrypt("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), logTag_adLoadCallback);
                                }
                            });
                        } catch (Throwable t) {
                            // Failures in the UI-thread step arrive here after loadAdLoaderFromDex
                            // has already returned, so onFailed is delivered on the UI thread.
                            String logTag_adResourcesException = StringDecryptor.decrypt("BeSftpvsdft!cvjme!gbjm-") + Log.getStackTraceString(t);
                            DebugLog.loadPlugin_e(logTag_adResourcesException);
                            if (callback != null) {
                                callback.onFailed(logTag_adResourcesException);
                            }
                            ReportUtils.exReport(context, 200022, StringDecryptor.decrypt("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), logTag_adResourcesException);
                        }
                    });

                } catch (Throwable t) {
                    // Reached when the AssetManager or the reflected method cannot be obtained;
                    // the already built loader is dropped and the cache stays null.
                    String logTag_adAssetsException = StringDecryptor.decrypt("BeBttfu!cvjme!gbjm-") + Log.getStackTraceString(t);
                    DebugLog.loadPlugin_e(logTag_adAssetsException);
                    if (callback != null) {
                        callback.onFailed(logTag_adAssetsException);
                    }
                    ReportUtils.exReport(context, 200022, StringDecryptor.decrypt("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), logTag_adAssetsException);
                }

            } catch (Throwable t) {
                // Covers failures from setFileReadOnly, getDir and DexClassLoader construction.
                String logTag_adLoaderException = StringDecryptor.decrypt("BeDmbttMpbefs!cvjme!gbjm-") + Log.getStackTraceString(t);
                DebugLog.loadPlugin_e(logTag_adLoaderException);
                if (callback != null) {
                    callback.onFailed(logTag_adLoaderException);
                }
                ReportUtils.exReport(context, 200022, StringDecryptor.decrypt("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), logTag_adLoaderException);
            }

        } catch (Throwable t) {
            String logTag_loadDexException = StringDecryptor.decrypt("mpbeEfy!gbjm-") + Log.getStackTraceString(t);
            DebugLog.loadPlugin_e(logTag_loadDexException);
            if (callback != null) {
                callback.onFailed(logTag_loadDexException);
            }
            ReportUtils.exReport(context, 200022, StringDecryptor.decrypt("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), logTag_loadDexException);
        }
    }

    /**
     * Serves the cached loader when present and refuses to load until the SDK reports INITIALIZED.
     * Otherwise it loads under a lock on IAdLoader.class and checks the cache again inside it, so
     * two threads that both saw null do not both run the synchronous load. The outer catch here
     * only logs and reports; it does not call the callback.
     */
    public static void loadAdLoader(final Context context, String slotId, LoadCallback callback) {
        try {
            String logTag;
            if (adLoader == null) {
                //必须等到初始化成功之后，再执行加载操作
                if (WMAdSdk.getSdkStatus() != SdkStatus.INITIALIZED) {
                    //初始化没有成功走这里
                    long currentTime = Utils.getElapsedRealTime();
                    // The failure message carries the init start time and the time elapsed since
                    // then; for example, a start of 1000 and a current reading of 4500 gives 3500.
                    long timeSinceInitStart = currentTime - ConstantInfo.sdkInitStartTime;
                    logTag = StringDecryptor.decrypt("tel!opu!jojujbmj{fe)") + ConstantInfo.sdkInitStartTime + StringDecryptor.decrypt("-") + timeSinceInitStart + StringDecryptor.decrypt("*");
                    if (callback != null) {
                        callback.onFailed(logTag);
                    }
                    // Unlike the reports in loadAdLoaderFromDex, this one includes slotId.
                    ReportUtils.exReport(context, slotId, 200022, StringDecryptor.decrypt("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), logTag);
                } else {
                    synchronized (IAdLoader.class) {
                        if (adLoader == null) {
                            loadAdLoaderFromDex(context, callback);
                        } else {
                            logTag = StringDecryptor.decrypt("beMpbe!sfbez!");
                            DebugLog.loadPlugin(logTag);
                            if (callback != null) {
                                callback.onLoaded(adLoader);
                            }
                        }
                    }
                }
            } else {
                logTag = StringDecryptor.decrypt("beMpbe!sfbez!");
                DebugLog.loadPlugin(logTag);
                if (callback != null) {
                    callback.onLoaded(adLoader);
                }
            }
        } catch (Throwable t) {
            String logTag_loadException = StringDecryptor.decrypt("epCvjmeBeMpbefs!gbjm!") + Log.getStackTraceString(t);
            DebugLog.loadPlugin_e(logTag_loadException);
            ReportUtils.exReport(context, slotId, 200022, StringDecryptor.decrypt("\ufffd\ufffd\u648b\u9c38\u7c83\u6972\u9d66"), logTag_loadException);
        }
    }

    public static void unloadAdLoader() {
        // Only the cached reference is dropped; WMResources.resources keeps the plugin resources,
        // and the next loadAdLoader call loads the plugin again.
        adLoader = null;
        DebugLog.loadPlugin(StringDecryptor.decrypt("dmfbs!jotubodf!"));
    }

    /**
     * 获取可用apk路径
     *
     * @param context 应用上下文
     * @return apk路径
     */
    public static String getAvailableApkPath(Context context) {
        // Picks between an initial APK and a downloaded APK in the patch directory. The initial
        // file must exist and parse; the downloaded one is chosen only when it exists, parses, and
        // PluginUpdater.newerVersion returns a name different from the initial versionName. Any
        // other outcome keeps the initial APK or, if the initial file is unusable, returns an
        // empty string.
        try {
            String patchDir = PluginUpdater.getPatchDir(context);
            if (TextUtils.isEmpty(patchDir)) {
                DebugLog.loadPlugin_e(StringDecryptor.decrypt("qmh!qbui!jowbmje"));
                return "";
            }

            // The initial APK is required: without it the result is empty even when a downloaded
            // APK exists.
            File initialDexFile = new File(patchDir, StringDecryptor.decrypt("xnefwdbm`8/8/27/24"));
            if (!initialDexFile.exists()) {
                DebugLog.loadPlugin_e(StringDecryptor.decrypt("mqmh!gjmf!jowbmje!"));
                return "";
            }

            File downloadDexFile = new File(patchDir, StringDecryptor.decrypt("xnefw`8/8/27/24"));
            if (!downloadDexFile.exists()) {
                DebugLog.loadPlugin(StringDecryptor.decrypt("iqmh!gjmf!jowbmje!"));
                return initialDexFile.getAbsolutePath();
            }

            PackageInfo downloadInfo = Utils.getApkPackageInfo(context, downloadDexFile.getAbsolutePath());
            // A downloaded file that cannot be read as an APK falls back to the initial file
            // instead of failing.
            if (downloadInfo == null) {
                DebugLog.loadPlugin(StringDecryptor.decrypt("iqmh!qbdlbhf!jowbmje!"));
                return initialDexFile.getAbsolutePath();
            }

            PackageInfo initialInfo = Utils.getApkPackageInfo(context, initialDexFile.getAbsolutePath());
            // An unreadable initial APK yields an empty path, even when the download is valid.
            if (initialInfo == null) {
                DebugLog.loadPlugin_e(StringDecryptor.decrypt("mqmh!qbdlbhf!jowbmje"));
                return "";
            }

            String newestVersionName = PluginUpdater.newerVersion(initialInfo.versionName, downloadInfo.versionName);
            // For example, initial 1.0 against download 1.1 picks the download only if
            // newerVersion returns 1.1; equal names always keep the initial APK.
            if (TextUtils.equals(newestVersionName, initialInfo.versionName)) {
                return initialDexFile.getAbsolutePath();
            }
            return downloadDexFile.getAbsolutePath();
        } catch (Throwable t) {
            // Any exception also gives an empty path and is reported under code 999967.
            DebugLog.loadPlugin_e(StringDecryptor.decrypt("dqmh!qbui!jowbmje!") + t);
            ReportUtils.exReport(context, 999967, StringDecryptor.decrypt("\u75c8\u5f37\u9c3c\u61da\u6972\u9d66"), StringDecryptor.decrypt("hfu!dvssfou!vtf!efy!qbui!gbjm!") + t);
            return "";
        }
    }
}
