/*
 * Sends the SDK's network requests and applies the replies to shared static settings and on-device
 * storage. fetchAppConfig turns a request bean into JSON, gzips it, AES-encrypts it with the app
 * token and posts it. The reply is decrypted, unzipped and parsed. When its status code is 0, it
 * goes through updateGlobalVariable, initAdBlackListConfig and saveAppConfig, in that order,
 * before the listener's onSuccess. initAdBlackListConfig downloads the creative-id filter list
 * only when its URL differs from the one remembered in SharedPreferences, and otherwise loads the
 * copy cached through PluginUpdater. fetchAppConfigV2 checks a second config reply before handing
 * it to a runnable and persisting it, and reportAction posts an action bean encrypted the same
 * way.
 */
package cj.mobile.wm.appsdkdex.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cj.mobile.wm.appsdkdex.WMDexAdHelper;
import cj.mobile.wm.common.bean.ActionReqBean;
import cj.mobile.wm.common.bean.AppConfigReqBean;
import cj.mobile.wm.common.bean.AppConfigRespBean;
import cj.mobile.wm.common.bean.Appconfig;
import cj.mobile.wm.common.bean.SdkMediationAppResp;
import cj.mobile.wm.common.runnable.HasTypeRunnable;
import cj.mobile.wm.common.utils.AppConfigUtil;
import cj.mobile.wm.common.utils.ConstantInfo;
import cj.mobile.wm.common.utils.DebugLog;
import cj.mobile.wm.common.utils.GsonUtils;
import cj.mobile.wm.common.utils.PrivateInfoHelper;
import cj.mobile.wm.common.utils.ReportUtils;
import cj.mobile.wm.common.utils.SharedPreferencesHelper;
import cj.mobile.wm.common.utils.ThreadUtils;
import cj.mobile.wm.okhttp.OkHttp;
import cj.mobile.wm.okhttp.callback.ByteCallback;
import cj.mobile.wm.okhttp.callback.StringCallback;
import cj.mobile.wm.okhttp.model.Response;
import cj.mobile.wm.okhttp.utils.AesUtil;
import cj.mobile.wm.okhttp.utils.GZIPUtils;

import java.util.Arrays;

import ad.core2.PluginUpdater;
import ad.core2.RequestBuilder;
import ad.core2.StringDecryptor;

public class HttpNetUtils {

    /**
     * Volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a reference to a half-built instance.
     */
    public static volatile HttpNetUtils httpNetUtils;

    /**
     * Receives the outcome of fetchAppConfig; onFailed gets a message made of the failing step's
     * prefix followed by a status code, a server message or a stack trace.
     */
    public interface ICommonListener {
        void onSuccess();

        void onFailed(String msg);
    }

    /**
     * The outer null check avoids taking the lock once the instance exists, and the inner check
     * stops two threads that both saw null from each creating one.
     */
    public static HttpNetUtils getInstance() {
        if (httpNetUtils == null) {
            synchronized (HttpNetUtils.class) {
                if (httpNetUtils == null) {
                    httpNetUtils = new HttpNetUtils();
                }
            }
        }
        return httpNetUtils;
    }

    /**
     * Any exception while building, compressing, encrypting or dispatching the request is caught
     * below and turned into onFailed plus an exReport with code 200006.
     */
    public void fetchAppConfig(Context context, ICommonListener commonListener) {
        try {
            //应用配置
            AppConfigReqBean appConfigReqBean = RequestBuilder.buildAppConfigRequest(context, ConstantInfo.getAppToken(), ConstantInfo.getAppKey());
            String jsonInfo = GsonUtils.getInstance().toJson(appConfigReqBean);
            String url = ConstantInfo.getRealNameUrl() + StringDecryptor.decrypt("tel0bqq0nd/bqj");
            // Compression comes before encryption, and doFetchAppConfigResponse undoes the reply
            // in reverse order: it decrypts, then unzips.
            byte[] compress = GZIPUtils.compress(jsonInfo, StringDecryptor.decrypt("vug.9"));
            byte[] postBytes = AesUtil.encryptByt(compress, ConstantInfo.getAppToken());
            OkHttp.post(url).upBytes(postBytes).execute(new ByteCallback() {

                @Override
                public void onSuccess(final Response<byte[]> response) {
                    // When the callback arrives on the UI thread, the decrypting, parsing and
                    // SharedPreferences writes are moved to the thread pool; otherwise they run
                    // inline on the current thread.
                    if (ThreadUtils.isUIThread(StringDecryptor.decrypt("gfudiBqqDpogjh.poTvddftt"))) {
                        ThreadUtils.runOnThreadPool(new Runnable() {
                            @Override
                            public void run() {
                                doFetchAppConfigResponse(context, response, commonListener);
                            }
                        });
                    } else {
                        doFetchAppConfigResponse(context, response, commonListener);
                    }
                }

                @Override
                public void onError(Response<byte[]> response) {
                    super.onError(response);
                    // Stays empty when the response carries no exception, so the reported message
                    // is then just the fixed prefix.
                    String exceptionLog = "";
                    if (response != null && response.getException() != null) {
                        Throwable exception = response.getException();
                        exceptionLog = response.code() + StringDecryptor.decrypt("-") + exception;
                    }
                    String errorInfo = StringDecryptor.decrypt("gfudi!bqq!dpogjh!poFssps-") + exceptionLog;
                    DebugLog.common_e(errorInfo);
                    if (commonListener != null) {
                        commonListener.onFailed(errorInfo);
                    }
                    // Every failure path of the app-config fetch reports under the same code,
                    // 200006.
                    ReportUtils.exReport(context, 200006, StringDecryptor.decrypt("TEL\u625e\u6a0c\u6357\u6972\u9d66"), errorInfo);
                }
            });
        } catch (Throwable e) {
            String exceptionInfo = StringDecryptor.decrypt("gfudi!bqq!dpogjh!gbjm-") + Log.getStackTraceString(e);
            DebugLog.common_e(exceptionInfo);
            if (commonListener != null) {
                commonListener.onFailed(exceptionInfo);
            }
            ReportUtils.exReport(context, 200006, StringDecryptor.decrypt("TEL\u625e\u6a0c\u6357\u6972\u9d66"), exceptionInfo);
        }
    }

    /**
     * Reverses the request encoding with the same app token: AES decrypt, gunzip, then Gson parse
     * into AppConfigRespBean. The listener hears success only after all three apply steps run.
     */
    public void doFetchAppConfigResponse(Context context, Response<byte[]> response, ICommonListener commonListener) {
        try {
            byte[] decryptByte = AesUtil.decryptToByte(response.body(), ConstantInfo.getAppToken(), StringDecryptor.decrypt("gfudiBqqDpogjhSftqpotf"));
            String jsonInfo = GZIPUtils.unZipStringToByte(decryptByte);
            AppConfigRespBean appConfigRespBean = GsonUtils.getInstance().fromJson(jsonInfo, AppConfigRespBean.class);
            // A missing bean or any non-zero status code counts as failure. For example, code 3
            // with message m gives the failure prefix followed by 3, the separator and m.
            if (appConfigRespBean == null || appConfigRespBean.getNbr().getCode() != 0) {
                String errorMessage = StringDecryptor.decrypt("gfudi!bqq!dpogjh!sftqpotf!gbjm-");
                if (appConfigRespBean != null && appConfigRespBean.getNbr() != null) {
                    errorMessage += appConfigRespBean.getNbr().getCode() + StringDecryptor.decrypt("-") + appConfigRespBean.getNbr().getMsg();
                }
                DebugLog.common_e(errorMessage);
                if (commonListener != null) {
                    commonListener.onFailed(errorMessage);
                }
                ReportUtils.exReport(context, 200006, StringDecryptor.decrypt("TEL\u625e\u6a0c\u6357\u6972\u9d66"), errorMessage);
                return;
            }
            // updateGlobalVariable and initAdBlackListConfig catch their own errors, so a failure
            // inside them does not block onSuccess. An exception from AppConfigUtil.saveAppConfig,
            // which sits outside saveAppConfig's try, lands in the catch below and reports failure
            // instead.
            updateGlobalVariable(context, appConfigRespBean);
            initAdBlackListConfig(appConfigRespBean, context);
            saveAppConfig(context, appConfigRespBean);
            if (commonListener != null) {
                commonListener.onSuccess();
            }
        } catch (Throwable e) {
            String exceptionInfo = StringDecryptor.decrypt("gfudi!bqq!dpogjh!sftqpotf!gbjm-") + Log.getStackTraceString(e);
            DebugLog.common_e(exceptionInfo);
            if (commonListener != null) {
                commonListener.onFailed(exceptionInfo);
            }
            ReportUtils.exReport(context, 200006, StringDecryptor.decrypt("TEL\u625e\u6a0c\u6357\u6972\u9d66"), exceptionInfo);
        }
    }

    /**
     * Sets the sensitive-word list straight from the config. The creative-id list is downloaded
     * only when the blacklist URL changed; in every other branch, including a caught exception,
     * the cached file is read at the end.
     */
    public void initAdBlackListConfig(AppConfigRespBean configRespBean, Context context) {
        try {
            if (configRespBean.getAppConfig().getAppBlackConfig() != null) {
                ConstantInfo.Config.filterMaterialKeyWorldList = configRespBean.getAppConfig().getAppBlackConfig().getSensitiveWord();
                String creativeIdsUrl = configRespBean.getAppConfig().getAppBlackConfig().getCreativeIdsUrl();
                if (!TextUtils.isEmpty(creativeIdsUrl)) {
                    String creativeIdsUrlCache = SharedPreferencesHelper.getInstance(context).getPreferencesString(StringDecryptor.decrypt("nn`tq`l7"), "");
                    // For example, if the saved URL equals the new one, nothing is downloaded and
                    // the cached file is read. If nothing was saved yet or the URL differs, the
                    // list is fetched again.
                    if (!creativeIdsUrl.equals(creativeIdsUrlCache)) {
                        DebugLog.common_weak(StringDecryptor.decrypt("scmd!"));
                        fetchAdBlackListConfig(context, creativeIdsUrl);
                        // Returning skips the local read here. The download's error callback and
                        // its non-successful-response branch read the cache themselves, while a
                        // successful download sets the list directly.
                        return;
                    } else {
                        DebugLog.common_weak(StringDecryptor.decrypt("cmod!"));
                    }
                } else {
                    DebugLog.common_weak(StringDecryptor.decrypt("scj!"));
                }
            } else {
                DebugLog.common_weak(StringDecryptor.decrypt("scj!"));
            }
        } catch (Throwable e) {
            DebugLog.common_w(StringDecryptor.decrypt("gscdg!") + e);
            ReportUtils.exReport(context, 999957, StringDecryptor.decrypt("\u8d61\u7791\ufffd\ufffd\ufffd\u7f25\ua18e\u8faf\u6945\u8447\u6972\u9d66"), StringDecryptor.decrypt("jojuBeGjmufsDpogjh!gbjm!") + e);
        }
        readLocalCreativeIds(context);
    }

    /**
     * A plain GET with no compression or encryption. The reply body is a text list of creative
     * ids.
     */
    private void fetchAdBlackListConfig(Context context, final String url) {
        DebugLog.common_weak(StringDecryptor.decrypt("gscd!"));
        OkHttp.get(url).execute(new StringCallback() {
            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                String exceptionLog = null;
                if (response != null && response.getException() != null) {
                    Throwable exception = response.getException();
                    exceptionLog = response.code() + StringDecryptor.decrypt("-") + response.message() + StringDecryptor.decrypt("-") + exception;
                }
                DebugLog.common_w(StringDecryptor.decrypt("gscdg!") + exceptionLog);
                // Falls back to the cached file so the filter keeps the last list that was
                // downloaded successfully.
                readLocalCreativeIds(context);
            }

            @Override
            public void onSuccess(final Response<String> response) {
                // Same thread hop as the app-config callback: file and preference writes are kept
                // off the UI thread.
                if (ThreadUtils.isUIThread(StringDecryptor.decrypt("gfudiBeCmbdlMjtuDpogjh.poTvddftt"))) {
                    ThreadUtils.runOnThreadPool(new Runnable() {
                        @Override
                        public void run() {
                            doFetchAdBlackListConfigResponse(context, response, url);
                        }
                    });
                } else {
                    doFetchAdBlackListConfigResponse(context, response, url);
                }
            }
        });
    }

    /**
     * On a successful response, replaces the in-memory id list, caches the body in a file and
     * remembers the URL. On an HTTP failure, it reloads the cached list instead.
     */
    public void doFetchAdBlackListConfigResponse(Context context, Response<String> response, String url) {
        try {
            if (response.isSuccessful()) {
                // Only CRLF pairs are replaced, each by the decrypted separator used by both split
                // calls. For example, a body "a\r\nb" becomes a, separator, b, which splits into
                // [a, b].
                String creativeIdsBody = response.body().replaceAll("\r\n", StringDecryptor.decrypt("-"));
                // Arrays.asList returns a fixed-size list, so code that later adds to or removes
                // from filterMaterialIdList would get UnsupportedOperationException.
                ConstantInfo.Config.filterMaterialIdList = Arrays.asList(creativeIdsBody.split(StringDecryptor.decrypt("-")));
                PluginUpdater.writeConfigFile(context, StringDecryptor.decrypt("cmbdlmjtu"), creativeIdsBody);
                // The URL is saved only after the file write returns. If the write throws, the URL
                // is not remembered and the next config fetch downloads the list again.
                SharedPreferencesHelper.getInstance(context).savePreferencesString(StringDecryptor.decrypt("nn`tq`l7"), url);
            } else {
                DebugLog.common_w(StringDecryptor.decrypt("gscdg!") + response.code() + StringDecryptor.decrypt("-") + response.message());
                readLocalCreativeIds(context);
            }
        } catch (Throwable e1) {
            DebugLog.common_w(StringDecryptor.decrypt("gscdg!") + e1);
            ReportUtils.exReport(context, 900001, StringDecryptor.decrypt("\u75b1\u73af\u6945\u8447\u6972\u9d66"), StringDecryptor.decrypt("epGfudiBeCmbdlMjtuDpogjhSftqpotf!gbjm!") + e1);
        }
    }

    //读取本地缓存的创意ID过滤列表
    private void readLocalCreativeIds(Context context) {
        // Splits the file on the same separator the download path writes with. If the read fails,
        // only a log is written and the current list is left as it was.
        PluginUpdater.readFile(context, StringDecryptor.decrypt("cmbdlmjtu"), new PluginUpdater.ReadCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    DebugLog.common_weak(StringDecryptor.decrypt("smdjt!"));
                    ConstantInfo.Config.filterMaterialIdList = Arrays.asList(result.split(StringDecryptor.decrypt("-")));
                } catch (Throwable e) {
                    DebugLog.common_w(StringDecryptor.decrypt("smdjg!") + e);
                }
            }

            @Override
            public void onFailed(String error) {
                DebugLog.common_w(StringDecryptor.decrypt("smdjg!") + error);
            }
        });
    }

    /**
     * After delegating the full response to AppConfigUtil, converts the permission config into
     * PrivateInfoHelper.BeanInfo through a JSON round trip. Exceptions in that conversion are only
     * logged, but an exception from the first call propagates to the caller.
     */
    public void saveAppConfig(Context context, AppConfigRespBean appConfigRespBean) {
        AppConfigUtil.getInstance().saveAppConfig(context,appConfigRespBean);
        try {
            String jsonData = GsonUtils.getInstance().toJson(appConfigRespBean.getAppConfig().getAppPermissionConfig());
            PrivateInfoHelper.BeanInfo beanInfo = GsonUtils.getInstance().fromJson(jsonData, PrivateInfoHelper.BeanInfo.class);
            // When the conversion yields null, for example because no permission config was sent,
            // a default BeanInfo is stored in its place.
            if (beanInfo == null) {
                beanInfo = new PrivateInfoHelper.BeanInfo();
            }
            PrivateInfoHelper.putPrivateInfo(context, beanInfo);
        } catch (Throwable e) {
            String exceptionInfo = Log.getStackTraceString(e);
            DebugLog.common_w(StringDecryptor.decrypt("qfsnjttjpo!tbwf!gbjmfe-") + exceptionInfo);
        }
    }

    /**
     * 更新外层全局变量
     *
     * @param context
     */
    public void updateGlobalVariable(Context context, AppConfigRespBean appConfigRespBean) {
        try {
            // A non-empty realm name replaces the base URL that getRealNameUrl returns, so later
            // calls to fetchAppConfig and fetchAppConfigV2 go to the new host. An empty or null
            // value keeps the current one.
            String realName = appConfigRespBean.getRealmName();
            if (!TextUtils.isEmpty(realName)) {
                DebugLog.common_weak(StringDecryptor.decrypt("vqebuf!bqj!sfnpuf"));
                ConstantInfo.updateRealNameUrl(realName);
            }
            // The track host changes the base URL of reportAction in the same way; an empty value
            // leaves it unchanged.
            String trackHost = appConfigRespBean.getTrackHost();
            if (!TextUtils.isEmpty(trackHost)) {
                DebugLog.common_weak(StringDecryptor.decrypt("vqebuf!usbdl!sfnpuf"));
                ConstantInfo.updateTrackHostUrl(trackHost);
            }
            // A null app config leaves the previously applied settings in place.
            Appconfig appconfig = appConfigRespBean.getAppConfig();
            if(appconfig!=null){
                AppConfigUtil.updateAppConfig(appconfig);
            }
        } catch (Throwable e) {
            String exceptionInfo = StringDecryptor.decrypt("vqebuf!wbsjbcmf)sfnpuf*!gbjm-") + Log.getStackTraceString(e);
            DebugLog.common_w(exceptionInfo);
            ReportUtils.exReport(context, 200006, StringDecryptor.decrypt("TEL\u625e\u6a0c\u6357\u6972\u9d66"), exceptionInfo);
        }
    }

    /**
     * Serializes on the thread pool and stores the JSON under the EXT preference type. It uses the
     * context from WMDexAdHelper.gapc() rather than a caller-supplied one.
     */
    public void saveConfigInfo(SdkMediationAppResp response){
        ThreadUtils.runOnThreadPool(()->{
            String jsonString  = GsonUtils.getInstance().toJson(response);
            SharedPreferencesHelper.getInstance(WMDexAdHelper.gapc()).savePreferencesString(SharedPreferencesHelper.ConfigType.EXT,StringDecryptor.decrypt("nn`fyu`l2"),jsonString);
        });
    }

    /**
     * Posts with a null body and no request bean. The reply is decoded like the v1 reply, with the
     * app token. Failures are only logged, and no listener is told.
     */
    public void fetchAppConfigV2(HasTypeRunnable runnable){
        //应用配置
        String url = ConstantInfo.getRealNameUrl() + StringDecryptor.decrypt("tel0nfejbujpo0dpogjh/bqj");
        OkHttp.post(url).upBytes(null).execute(new ByteCallback(){
            @Override
            public void onError(Response<byte[]> response) {
                super.onError(response);
                String exceptionLog = "";
                if (response != null && response.getException() != null) {
                    Throwable exception = response.getException();
                    exceptionLog = response.code() + StringDecryptor.decrypt("-") + exception;
                }
                DebugLog.common_w(StringDecryptor.decrypt("dpogjh!w3!poFssps-") + exceptionLog);
            }

            @Override
            public void onSuccess(Response<byte[]> response) {
                try{
                    byte[] decryptByte = AesUtil.decryptToByte(response.body(), ConstantInfo.getAppToken(), StringDecryptor.decrypt("gfudiBqqDpogjhW3"));
                    String jsonInfo = GZIPUtils.unZipStringToByte(decryptByte);
                    SdkMediationAppResp resp = GsonUtils.getInstance().fromJson(jsonInfo, SdkMediationAppResp.class);
                    // Five gates must all pass before the runnable runs or anything is saved: a
                    // zero code, a present app section, a non-zero installed-status check, a
                    // positive max limit and a non-empty bundle. For example, a max limit of 0
                    // returns here.
                    if(resp.getCode()!=0){
                        DebugLog.common_w(StringDecryptor.decrypt("dpogjh!w3!gbjm!")+resp.getCode());
                        return;
                    }
                    //校验App
                    if(resp.getApp()==null){
                        DebugLog.inst_w(StringDecryptor.decrypt("bqq!dpogjh!jt!ovmm"));
                        return;
                    }
                    if(resp.getApp().getCheckInstalledStatus()==0){
                        DebugLog.inst_w(StringDecryptor.decrypt("gvmmJotu!txjudi!vobwbjmbcmf"));
                        return;
                    }
                    if(resp.getApp().getCheckMaxLimit()<=0){
                        DebugLog.inst_w(StringDecryptor.decrypt("gvmmJotu!mjnju!=>!1"));
                        return;
                    }
                    if(resp.getBundle()==null||resp.getBundle().isEmpty()){
                        DebugLog.inst_w(StringDecryptor.decrypt("gvmmJotu!cvoemf!jt!ovmm"));
                        return;
                    }

                    // The runnable runs before saving. If it throws, the catch below skips
                    // saveConfigInfo and only logs.
                    if(runnable!=null){
                        runnable.run(resp);
                    }

                    saveConfigInfo(resp);

                }catch (Throwable e){
                    String exceptionString = Log.getStackTraceString(e);
                    DebugLog.common_w(StringDecryptor.decrypt("dpogjh!w3!gbjm-") + exceptionString);
                }
            }
        });
    }

    /**
     * A null bean is dropped with only a log line. Otherwise the bean is filled with device and
     * app data from the gapc() context, then sent to the track host with the same gzip-then-AES
     * encoding as fetchAppConfig.
     */
    public void reportAction(ActionReqBean bean) {
        if (bean == null) {
            DebugLog.common_weak(StringDecryptor.decrypt("sfqpsuBdujpo!gbjm-ebub!jt!ovmm"));
            return;
        }
        RequestBuilder.fillActionRequest(WMDexAdHelper.gapc(), bean);
        String jsonInfo = GsonUtils.getInstance().toJson(bean);
        String url = ConstantInfo.getTrackHostUrl() + StringDecryptor.decrypt("tel0dtdSfqpsu/bqj");

        byte[] compress = GZIPUtils.compress(jsonInfo, StringDecryptor.decrypt("vug.9"));
        byte[] postBytes = AesUtil.encryptByt(compress, ConstantInfo.getAppToken());

        OkHttp.post(url).upBytes(postBytes).execute(new ByteCallback() {

            @Override
            public void onSuccess(final Response<byte[]> response) {
                // A success reply body is not read; only a log line is written.
                DebugLog.common_weak(StringDecryptor.decrypt("sbett!"));
            }

            @Override
            public void onError(Response<byte[]> response) {
                // Failures are only logged; no retry or report is made.
                super.onError(response);
                Throwable exception = response.getException();
                DebugLog.common_w(StringDecryptor.decrypt("sbetg!-") + response.code() + StringDecryptor.decrypt("-") + exception);
            }
        });
    }
}
