/*
 * Keeps a downloadable plugin file up to date and reports which plugin version is current.
 * checkPluginVersion sends a signed GET request. onVersionResponse reads the reply and asks
 * needsUpdate, which relies on newerVersion. downloadPatch then fetches the file into the patch
 * directory, and onPatchDownloaded checks its CRC32, swaps it in under a fixed name and stores the
 * new version in shared preferences. Separately, exportPluginIfNeeded copies the built-in dex into
 * the same directory when no stored version exists or the stored one is older. readFile and
 * writeConfigFile share a lock on the class so config reads and writes never interleave.
 */
package ad.core2;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cj.mobile.wm.common.utils.ConstantInfo;
import cj.mobile.wm.common.utils.DebugLog;
import cj.mobile.wm.common.utils.ReportUtils;
import cj.mobile.wm.common.utils.SharedPreferencesHelper;
import cj.mobile.wm.common.utils.Utils;
import cj.mobile.wm.okhttp.OkHttp;
import cj.mobile.wm.okhttp.callback.FileCallback;
import cj.mobile.wm.okhttp.callback.StringCallback;
import cj.mobile.wm.okhttp.model.Response;
import cj.mobile.wm.okhttp.utils.AesUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

import org.json.JSONObject;

public class PluginUpdater {
    public static final String tagName = StringDecryptor.decrypt("cmbdlmjtu");
    /**
     * 对比新版本与老版本，取大
     */
    public static String newerVersion(String newVersion, String localVersion) {
        // Compares both strings segment by segment as integers after splitting on the decrypted
        // separator, which String.split treats as a regular expression. A missing segment counts
        // as 0. For example, segments 1,10 against 1,9 return newVersion because 10 > 9
        // numerically. Segments 1,0 against 1,0,0 tie, and a tie returns newVersion. A non-numeric
        // segment or a null input throws, and the catch below also returns newVersion.
        try {
            String[] arrNew = newVersion.split(StringDecryptor.decrypt("]/"));
            String[] arrLocal = localVersion.split(StringDecryptor.decrypt("]/"));
            int maxLength = Math.max(arrNew.length, arrLocal.length);
            for (int i = 0; i < maxLength; i++) {
                int newNum = i < arrNew.length ? Integer.parseInt(arrNew[i]) : 0;
                int localNum = i < arrLocal.length ? Integer.parseInt(arrLocal[i]) : 0;
                if (newNum > localNum) {
                    return newVersion;
                } else if (newNum < localNum) {
                    return localVersion;
                }
            }
            return newVersion;
        } catch (Throwable e) {
            DebugLog.loadPlugin_e(StringDecryptor.decrypt("hfuNbyWfstjpo!gbjm-") + Log.getStackTraceString(e));
            return newVersion;
        }
    }

    public static void onVersionResponse(final Context context, Response<String> response, final String localPluginVersion) {
        // Runs on the StringCallback from checkPluginVersion. The body must be JSON whose integer
        // code is 0. Missing version, URL or checksum keys make the getters throw JSONException,
        // which lands in the catch and is reported with code 200015.
        try {
            String body = response.body();
            if (!TextUtils.isEmpty(body)) {
                JSONObject jsonObject = new JSONObject(body);
                int retCode = jsonObject.getInt(StringDecryptor.decrypt("sfu"));
                DebugLog.loadPlugin(StringDecryptor.decrypt("qmh!sftq!") + retCode);
                if (retCode == 0) {
                    String version = jsonObject.getString(StringDecryptor.decrypt("wfstjpo"));
                    DebugLog.loadPlugin(StringDecryptor.decrypt("qmh!sftq!") + version);
                    String url = jsonObject.getString(StringDecryptor.decrypt("epxompbeVsm"));
                    long crc = jsonObject.getLong(StringDecryptor.decrypt("difdlTvn"));
                    // An empty version stops the update without any log; an empty URL is caught
                    // later inside downloadPatch.
                    if (!TextUtils.isEmpty(version)) {
                        // 需要更新
                        if (needsUpdate(context, version, localPluginVersion)) {
                            downloadPatch(context, url, version, crc);
                        } else {
                            DebugLog.loadPlugin(StringDecryptor.decrypt("qmh!sftq!op!ebub"));
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            String e = StringDecryptor.decrypt("qmh!sftq!gbjm!") + throwable;
            DebugLog.loadPlugin_e(e);
            ReportUtils.exReport(context, 200015, StringDecryptor.decrypt("TEL\u625e\u6a0c\u6357\u7413\u5f37\u7735\u75f1\u6972\u9d66"), StringDecryptor.decrypt("epDifdlQmvhjoWfstjpoSftqpotf!gbjm-") + Log.getStackTraceString(throwable));
        }
    }

    public static void onPatchDownloaded(final Context context, Response<File> response, String version, String dir, long crc) {
        // Order matters here: verify the CRC, remove the old fixed-name file, rename the download
        // onto that name, mark it read-only, store the version, and only then call
        // AdLoaderManager.unloadAdLoader. A failed check returns before the preferences are
        // touched, so the stored version still describes the file already in place.
        try {
            File patchFile = response.body();
            DebugLog.loadPlugin(StringDecryptor.decrypt("qmh!epxompbe!epof!"));
            if (!verifyFileCrc(context, patchFile.getAbsolutePath(), crc)) {
                // 删除失败补丁
                Utils.setFileWrite(patchFile, context);
                patchFile.delete();
                return;
            }
            // The download arrives under one file name and is moved to this different fixed name.
            // A half-finished download therefore never occupies the name of the installed patch.
            File pathFile = new File(dir, StringDecryptor.decrypt("xnefw`8/8/27/24"));
            if (pathFile.exists()) {
                DebugLog.loadPlugin(StringDecryptor.decrypt("qmh!pwfsxsjuf!"));
                // 删除以前的老补丁
                Utils.setFileWrite(pathFile, context);
                pathFile.delete();
                Utils.setFileReadOnly(pathFile, context);
            }
            // 将补丁改名为固定文件名
            patchFile.renameTo(pathFile);
            Utils.setFileReadOnly(pathFile, context);
            SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getInstance(context);
            // This is the same preference key that getCurrentPluginVersion reads as the patch
            // version, so from now on that method can return this version.
            sharedPreferencesHelper.savePreferencesString(StringDecryptor.decrypt("nn`tq`l24"), version);
            AdLoaderManager.unloadAdLoader();
        } catch (Throwable throwable) {
            String log = StringDecryptor.decrypt("gbjmfe!up!qspdftt!vqebuf!") + Log.getStackTraceString(throwable);
            DebugLog.loadPlugin_e(log);
            ReportUtils.exReport(context, 200015, StringDecryptor.decrypt("TEL\u625e\u6a0c\u6357\u7413\u5f37\u7735\u75f1\u6972\u9d66"), log);
        }
    }

    public static void downloadPatch(final Context context, String url, final String version, final long expectCrc) {
        // Does nothing when the URL is empty. The patch directory may come back as "" if it cannot
        // be created, and the download target then resolves against the filesystem root. expectCrc
        // is only carried through to onPatchDownloaded. Exceptions thrown while starting the
        // request are caught and reported here, while transfer failures arrive in onError.
        try {
            if (!TextUtils.isEmpty(url)) {
                DebugLog.loadPlugin(StringDecryptor.decrypt("qmh!epxompbe!"));
                final String dir = getPatchDir(context);
                OkHttp.get(url).execute(new FileCallback(dir, StringDecryptor.decrypt("xnefwmpbe`8/8/27/24")) {
                    @Override
                    public void onSuccess(Response<File> response) {
                        // A non-null response that is not successful is treated as a failure, and
                        // the file is never checked.
                        if (response != null && response.isSuccessful()) {
                            onPatchDownloaded(context, response, version, dir, expectCrc);
                        } else {
                            String e = StringDecryptor.decrypt("qmh!epxompbe!gbjm!");
                            String log = response != null ? response.toString() : "";
                            DebugLog.loadPlugin_e(e + log);
                            ReportUtils.exReport(context, 200015, StringDecryptor.decrypt("TEL\u625e\u6a0c\u6357\u7413\u5f37\u7735\u75f1\u6972\u9d66"), StringDecryptor.decrypt("epxompbeQmvhjo!sftqpotf!gbjm-") + log);
                        }
                    }

                    @Override
                    public void onError(Response<File> response) {
                        String e = StringDecryptor.decrypt("qmh!epxompbe!gbjm!");
                        String log = response != null && response.getException() != null ? response.getException().toString() : "";
                        DebugLog.loadPlugin_e(e + log);
                        ReportUtils.exReport(context, 200015, StringDecryptor.decrypt("TEL\u625e\u6a0c\u6357\u7413\u5f37\u7735\u75f1\u6972\u9d66"), StringDecryptor.decrypt("epxompbeQmvhjo!poFssps-") + log);
                    }
                });
            }
        } catch (Throwable throwable) {
            String log = Log.getStackTraceString(throwable);
            DebugLog.loadPlugin_e(StringDecryptor.decrypt("qmh!epxompbe!gbjm!") + log);
            ReportUtils.exReport(context, 200015, StringDecryptor.decrypt("TEL\u625e\u6a0c\u6357\u7413\u5f37\u7735\u75f1\u6972\u9d66"), StringDecryptor.decrypt("epxompbeQmvhjo!gbjm-") + log);
        }
    }

    /**
     * readFile calls exactly one of these methods, synchronously, on the calling thread, while it
     * still holds the class lock.
     */
    public interface ReadCallback {
        void onSuccess(String data);

        void onFailed(String error);
    }

    public static void readFile(Context context, String fileName, ReadCallback readCallback) {
        // Shares the class lock with writeConfigFile, so a read never sees a file that is only
        // half written.
        synchronized (PluginUpdater.class) {
            BufferedReader bufferedReader = null;
            try {
                // If getConfigDir fails it returns "", so the path becomes the separator plus
                // fileName at the root. Opening that path normally throws, which leads to
                // onFailed.
                String filePath = getConfigDir(context) + File.separator + fileName;
                bufferedReader = new BufferedReader(new FileReader(filePath));
                String line;
                StringBuilder sb = new StringBuilder();
                while ((line = bufferedReader.readLine()) != null) {
                    // readLine strips line breaks and none are added back, so a two-line file "a"
                    // and "b" arrives as "ab".
                    sb.append(line);
                }
                if (readCallback != null) {
                    readCallback.onSuccess(sb.toString());
                }
            } catch (Throwable t) {
                if (readCallback != null) {
                    readCallback.onFailed(t.toString());
                }
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
    }

    public static boolean exportPluginIfNeeded(Context context) {
        // Chooses between exporting the built-in dex and keeping the stored one. With no current
        // version it exports. Otherwise it keeps the stored plugin when newerVersion returns the
        // stored version's own text, and exports when the built-in one wins. Any exception gives
        // false; the elapsed time and the result are always logged.
        long start = Utils.getElapsedRealTime();
        boolean success;
        DebugLog.loadPlugin(StringDecryptor.decrypt("qmh!fyq"));
        try {
            String localPluginVersion = getCurrentPluginVersion(context);
            String assertPluginVersion = StringDecryptor.decrypt("8/27/24");
            if (!TextUtils.isEmpty(assertPluginVersion)) {
                // 没有本地patch，用原始的
                if (TextUtils.isEmpty(localPluginVersion)) {
                    DebugLog.loadPlugin(StringDecryptor.decrypt("dqmh!wfstjpo!jowbmje"));
                    success = Utils.exportDexFile(context, getPatchDir(context), StringDecryptor.decrypt("xnefwdbm`8/8/27/24"));
                } else {
                    String newerVersion = newerVersion(assertPluginVersion, localPluginVersion);
                    // On a numeric tie newerVersion returns its first argument, the built-in
                    // version, so this holds for a tie only when both strings are identical. For
                    // example, segments 1,0 against a stored 1,0,0 export again.
                    if (newerVersion.equals(localPluginVersion)) {
                        DebugLog.loadPlugin(StringDecryptor.decrypt("tbnf!wfstjpo"));
                        success = true;
                    } else {
                        DebugLog.loadPlugin(StringDecryptor.decrypt("ejggfsfou!wfstjpo"));
                        success = Utils.exportDexFile(context, getPatchDir(context), StringDecryptor.decrypt("xnefwdbm`8/8/27/24"));
                    }
                }
            } else {
                // An empty built-in version still counts as success, so loading goes on, but it is
                // reported with code 200006.
                success = true;
                DebugLog.loadPlugin_e(StringDecryptor.decrypt("qsfqmh!wfstjpo!jowbmje"));
                ReportUtils.exReport(context, 200006, StringDecryptor.decrypt("TEL\u625e\u6a0c\u6357\u6972\u9d66"), StringDecryptor.decrypt("fyqpsuQmvhjo!gbjm-CvjmeDpogjh/TEL`QMVHJO`WFSTJPO!jt!ovmm"));
            }
        } catch (Throwable throwable) {
            String log = Log.getStackTraceString(throwable);
            DebugLog.loadPlugin_e(StringDecryptor.decrypt("qmh!fyq!gbjm!") + log);
            success = false;
            ReportUtils.exReport(context, 200006, StringDecryptor.decrypt("TEL\u625e\u6a0c\u6357\u6972\u9d66"), StringDecryptor.decrypt("fyqpsuQmvhjo!gbjm-") + log);
        }
        DebugLog.loadPlugin(StringDecryptor.decrypt("qmh!fyq!") +Utils.getCostTime(start) + StringDecryptor.decrypt("-") + success);
        return success;
    }

    /**
     * 文件CRC校验
     */
    public static boolean verifyFileCrc(Context context, String localPath, long crc) {
        // Reads the whole file through a CheckedInputStream with a 4096-byte buffer and throws the
        // bytes away; only the running CRC32 is kept. The CRC32 value lies between 0 and 2^32-1,
        // so a negative expected crc never matches. A missing or unreadable file is reported and
        // returns false.
        CheckedInputStream checkedInputStream = null;
        FileInputStream fileInputStream = null;
        try {
            DebugLog.loadPlugin(StringDecryptor.decrypt("qmh!wfsjgz"));
            fileInputStream = new FileInputStream(localPath);
            CRC32 crc32 = new CRC32();
            checkedInputStream = new CheckedInputStream(fileInputStream, crc32);
            byte[] buf = new byte[4096];
            while (checkedInputStream.read(buf) != -1) {
            }
            long file_crc = crc32.getValue();

            if (file_crc != crc) {
                DebugLog.loadPlugin_e(StringDecryptor.decrypt("qmh!wfsjgz!gbjm"));
                return false;
            }
            return true;
        } catch (Throwable throwable) {
            String log = Log.getStackTraceString(throwable);
            DebugLog.loadPlugin_e(StringDecryptor.decrypt("qmh!wfsjgz!gbjm") + log);
            ReportUtils.exReport(context, 200015, StringDecryptor.decrypt("TEL\u625e\u6a0c\u6357\u7413\u5f37\u7735\u75f1\u6972\u9d66"), StringDecryptor.decrypt("difdlQmvhjoDsdWbmvf!gbjm-") + log);
        } finally {
            // The raw stream and its wrapper are both closed, and close failures are ignored.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                }
            }
            if (checkedInputStream != null) {
                try {
                    checkedInputStream.close();
                } catch (IOException e) {
                }
            }
        }

        return false;
    }

    /**
     * 对比版本，是否需要更新
     */
    public static boolean needsUpdate(Context context, String newVersion, String localPluginVersion) {
        // Returns true when newerVersion picks any text other than localPluginVersion. For
        // example, segments 1,3 against 1,2 return the new string and give true. Identical strings
        // give false. A null newVersion makes newerVersion return null, the equals call then
        // throws, and the catch returns false. A null localPluginVersion makes equals false, so
        // the result is true.
        try {
            String validVersion = newerVersion(newVersion, localPluginVersion);
            return !validVersion.equals(localPluginVersion);
        } catch (Throwable e) {
            String log = StringDecryptor.decrypt("qmh!difdl!gbjm") + e;
            DebugLog.loadPlugin_e(log);
            ReportUtils.exReport(context, 200015, StringDecryptor.decrypt("TEL\u625e\u6a0c\u6357\u7413\u5f37\u7735\u75f1\u6972\u9d66"), StringDecryptor.decrypt("difdlJtOffeEpxompbeQmvhjo!gbjm-") + Log.getStackTraceString(e));
            return false;
        }
    }

    public static String getConfigDir(Context context) {
        // Creates the config directory under the app's files directory if needed. Any failure
        // gives "", which callers join with a separator and a file name without checking.
        try {
            File file = new File(context.getFilesDir(), ConstantInfo.Config.CONFIG_DIR_PATH);
            if (!file.exists()) {
                boolean ret = file.mkdirs();
                if (!ret) {
                    DebugLog.common_e(StringDecryptor.decrypt("gbjmfe!up!dsfbuf!nvmujtubhf!tvcejsfdupsjft"));
                    return "";
                }
            }
            return file.getAbsolutePath();
        } catch (Throwable e) {
            String errorMsg = StringDecryptor.decrypt("hfuDpogjhGjmfQbui!gbjm!") + Log.getStackTraceString(e);
            DebugLog.common_w(errorMsg);
            ReportUtils.exReport(context, 999967, StringDecryptor.decrypt("\u75c8\u5f37\u9c3c\u61da\u6972\u9d66"), errorMsg);
            return "";
        }
    }

    public static void writeConfigFile(Context context, String fileName, String data) {
        // Holds the same class lock as readFile. FileWriter opens without append, so each call
        // replaces the whole file. A null data throws, and the error is only logged.
        synchronized (PluginUpdater.class) {
            BufferedWriter bufferedWriter = null;
            try {
                String filePath = getConfigDir(context);
                File file = new File(filePath);
                // getConfigDir already creates the directory; this repeats the attempt and ignores
                // the result.
                if (!file.exists()) {
                    file.mkdirs();
                }
                filePath = filePath + File.separator + fileName;
                bufferedWriter = new BufferedWriter(new FileWriter(filePath));
                bufferedWriter.write(data, 0, data.length());
            } catch (Throwable e) {
                DebugLog.common_w(StringDecryptor.decrypt("dpogjh!xsjuf!gbjmfe!") + e);
            } finally {
                if (bufferedWriter != null) {
                    try {
                        bufferedWriter.close();
                    } catch (Throwable ignored) {
                    }
                }
            }
        }
    }

    public static String getPatchDir(Context context) {
        // Same pattern as getConfigDir but with PATCH_DIR_PATH, and failures are logged to the
        // plugin log. Both the download and the export target this directory.
        try {
            File file = new File(context.getFilesDir(), ConstantInfo.Config.PATCH_DIR_PATH);
            if (!file.exists()) {
                boolean ret = file.mkdirs();
                if (!ret) {
                    DebugLog.loadPlugin_e(StringDecryptor.decrypt("gbjmfe!up!dsfbuf!nvmujtubhf!tvcejsfdupsjft\""));
                    return "";
                }
            }
            return file.getAbsolutePath();
        } catch (Throwable e) {
            String errorMsg = StringDecryptor.decrypt("hfuQmvhjoGjmfQbui!gbjm!") + Log.getStackTraceString(e);
            DebugLog.loadPlugin_e(errorMsg);
            ReportUtils.exReport(context, 999967, StringDecryptor.decrypt("\u75c8\u5f37\u9c3c\u61da\u6972\u9d66"), errorMsg);
            return "";
        }
    }

    public static void checkPluginVersion(final Context context, String token, String secret) {
        // Returns early and reports when no current plugin version can be found, so a check is
        // only sent once the base version is known.
        try {
            DebugLog.loadPlugin(StringDecryptor.decrypt("qmh!difdl!"));
            final String localPluginVersion = getCurrentPluginVersion(context);
            if(TextUtils.isEmpty(localPluginVersion)){
                DebugLog.loadPlugin_e(StringDecryptor.decrypt("dqmh!wfstjpo!jowbmje"));
                ReportUtils.exReport(context, 200015, StringDecryptor.decrypt("TEL\u625e\u6a0c\u6357\u7413\u5f37\u7735\u75f1\u6972\u9d66"), StringDecryptor.decrypt("difdlQmvhjoWfstjpo!gbjm-dvssfouQmvhjoWfstjpo!jt!ovmm"));
                return;
            }
            // The sign parameter is AesUtil.md5Decode applied to secret followed by token, in that
            // order. Swapping them would change the value sent.
            String authorization = AesUtil.md5Decode(secret + token);
            Uri.Builder builder = Uri.parse(ConstantInfo.getRealNameUrl() + StringDecryptor.decrypt("tel0hfuBqlJogp/bqj")).buildUpon();
            // Four query parameters are appended to the path under ConstantInfo.getRealNameUrl():
            // the fixed built-in version string, the current plugin version, the token and the
            // signature.
            builder.appendQueryParameter(StringDecryptor.decrypt("telWfstjpo"), StringDecryptor.decrypt("8/8/27/24"));
            builder.appendQueryParameter(StringDecryptor.decrypt("bqlWfstjpo"), localPluginVersion);
            builder.appendQueryParameter(StringDecryptor.decrypt("uplfo"), token);
            builder.appendQueryParameter(StringDecryptor.decrypt("tjho"), authorization);
            String url = builder.build().toString();
            // The request is asynchronous, so this method returns before any reply.
            // localPluginVersion is captured here, and the later comparison uses the version as it
            // was when the request was sent.
            OkHttp.get(url).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    if (response != null && response.isSuccessful()) {
                        onVersionResponse(context, response, localPluginVersion);
                    } else {
                        String log = response != null ? response.toString() : "";
                        DebugLog.loadPlugin_e(StringDecryptor.decrypt("qmh!sftq!gbjm!") + log);
                        ReportUtils.exReport(context, 200015, StringDecryptor.decrypt("TEL\u625e\u6a0c\u6357\u7413\u5f37\u7735\u75f1\u6972\u9d66"), StringDecryptor.decrypt("difdlQmvhjoWfstjpo!sftqpotf!gbjm-") + log);
                    }
                }

                @Override
                public void onError(Response<String> response) {
                    String log = response != null && response.getException() != null ? response.getException().toString() : "";
                    DebugLog.loadPlugin_e(StringDecryptor.decrypt("qmh!sftq!gbjm!") + log);
                    ReportUtils.exReport(context, 200015, StringDecryptor.decrypt("TEL\u625e\u6a0c\u6357\u7413\u5f37\u7735\u75f1\u6972\u9d66"), StringDecryptor.decrypt("difdlQmvhjoWfstjpo!poFssps-") + log);
                }
            });
        } catch (Throwable throwable) {
            String log = Log.getStackTraceString(throwable);
            DebugLog.loadPlugin_e(StringDecryptor.decrypt("qmh!sftq!gbjm!") + log);
            ReportUtils.exReport(context, 200015, StringDecryptor.decrypt("TEL\u625e\u6a0c\u6357\u7413\u5f37\u7735\u75f1\u6972\u9d66"), StringDecryptor.decrypt("difdlQmvhjoWfstjpo!gbjm-") + log);
        }
    }

    public static String getCurrentPluginVersion(Context context) {
        // Merges two preferences. The base value has a decrypted marker removed from it; if the
        // base is empty the result is "" even when a patch version is stored. Otherwise the patch
        // version saved by onPatchDownloaded is compared with newerVersion, which on a tie returns
        // the base text.
        try {
            SharedPreferencesHelper sharedPreferencesHelper = SharedPreferencesHelper.getInstance(context);
            String localPluginVersion = sharedPreferencesHelper.getPreferencesString(StringDecryptor.decrypt("nn`tq`l23"));
            if (!TextUtils.isEmpty(localPluginVersion) && localPluginVersion.contains(StringDecryptor.decrypt("mzxn"))) {
                localPluginVersion = localPluginVersion.replace(StringDecryptor.decrypt("mzxn"), "");
            }

            if (!TextUtils.isEmpty(localPluginVersion)) {
                String localPatchPluginVersion = sharedPreferencesHelper.getPreferencesString(StringDecryptor.decrypt("nn`tq`l24"));
                if (TextUtils.isEmpty(localPatchPluginVersion)) {
                    DebugLog.loadPlugin(StringDecryptor.decrypt("iqmh!wfstjpo!jowbmje!"));
                    return localPluginVersion;
                } else {
                    return newerVersion(localPluginVersion, localPatchPluginVersion);
                }
            } else {
                DebugLog.loadPlugin(StringDecryptor.decrypt("mqmh!wfstjpo!jowbmje!"));
                return "";
            }
        } catch (Throwable e) {
            DebugLog.loadPlugin_e(StringDecryptor.decrypt("gfudi!dqmh!wfstjpo!gbjm!") + Log.getStackTraceString(e));
            ReportUtils.exReport(context, 999967, StringDecryptor.decrypt("\u75c8\u5f37\u9c3c\u61da\u6972\u9d66"), StringDecryptor.decrypt("hfuDvssfouQmvhjoWfstjpo!gbjm-") + Log.getStackTraceString(e));
        }
        return "";
    }
}
