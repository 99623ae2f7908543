/*
 * Sends diagnostic reports to a tracking host. Error reports enter through exReport, which drops
 * calls that carry neither a message nor info and moves work off the UI thread. doReportException
 * then fills a ReportDeviceBean with OS, device, app and identifier fields, serialises it with
 * Gson and posts it as a string. Each field lookup has its own try block, so a failing lookup
 * appends a marker and its throwable to the error info instead of aborting the report.
 * reportInstInfo posts an InstReportBean as gzip-compressed, AES-encrypted JSON. Both posts only
 * log their outcome.
 */
package cj.mobile.wm.common.utils;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cj.mobile.wm.common.bean.InstReportBean;
import cj.mobile.wm.common.bean.ReportDeviceBean;
import cj.mobile.wm.okhttp.OkHttp;
import cj.mobile.wm.okhttp.callback.ByteCallback;
import cj.mobile.wm.okhttp.callback.StringCallback;
import cj.mobile.wm.okhttp.model.Response;
import cj.mobile.wm.okhttp.request.PostRequest;
import cj.mobile.wm.okhttp.utils.AesUtil;
import cj.mobile.wm.okhttp.utils.GZIPUtils;

import ad.core2.StringDecryptor;

public class ReportUtils {
    /**
     * 异常日志上报
     */
    public static void exReport(Context context, int code, String errorMsg, String errorInfo) {
        // Delegates with an empty slot id, which doReportException treats as absent, so the slot
        // field stays unset.
        exReport(context, "", code, errorMsg, errorInfo);
    }

    public static void exReport(final Context context, final String adSlotId, final int errorCode, final String errorMsg, final String errorInfo) {
        // A report goes out when either text is non-empty. It returns after a warning only when
        // both are empty or null.
        if (TextUtils.isEmpty(errorInfo) && TextUtils.isEmpty(errorMsg)) {
            DebugLog.common_w(StringDecryptor.decrypt("fsspsJogp!jt!fnquz\""));
            return;
        }
        // On the UI thread the device lookups, serialisation and request setup move to the thread
        // pool. On any other thread they run directly on the caller's thread.
        if (ThreadUtils.isUIThread(StringDecryptor.decrypt("fySfqpsu"))) {
            ThreadUtils.runOnThreadPool(new Runnable() {
                @Override
                public void run() {
                    doReportException(context, adSlotId, errorCode, errorMsg, errorInfo);
                }
            });
        } else {
            doReportException(context, adSlotId, errorCode, errorMsg, errorInfo);
        }
    }

    /**
     * 异常日志上报
     *
     * @param context   上下文
     * @param code      日志错误码
     * @param errorInfo 错误信息
     */
    public static void doReportException(final Context context, final String slotId, final int code, final String errorMsg, final String errorInfo) {
        try {
            // A null errorInfo starts an empty builder. Later failure markers are appended to it,
            // so error_info ends up as the caller's text followed by any lookup failures.
            StringBuilder errorSb = new StringBuilder(errorInfo == null ? "" : errorInfo);
            ReportDeviceBean reportDeviceBean = new ReportDeviceBean();
            reportDeviceBean.setOs(1);
            // The request time is the epoch time in milliseconds as a decimal string.
            reportDeviceBean.setRequestTimeValue(System.currentTimeMillis() + "");
            if (!TextUtils.isEmpty(slotId)) {
                reportDeviceBean.setAdSlotId(slotId);
            }
            try {
                reportDeviceBean.setOsVersion(Build.VERSION.RELEASE);
            } catch (Throwable throwable) {
                errorSb.append(StringDecryptor.decrypt("-bqq!jogp!hfu!gbjmfe-")).append(throwable);
            }
            try {
                reportDeviceBean.setBrand(Build.BRAND);
                reportDeviceBean.setModel(Build.MODEL);
            } catch (Throwable throwable) {
                errorSb.append(StringDecryptor.decrypt("-efwjdf!jogp!hfu!gbjmfe-")).append(throwable);
            }
            Context reportContext = context;
            // A null context falls back to the application context. If that is null too, the
            // package, version and identifier fields stay unset and only a marker is appended.
            if (reportContext == null) {
                reportContext = ContextContainer.getApplicationContext();
            }
            if (reportContext != null) {
                try {
                    reportDeviceBean.setAppPackageName(reportContext.getPackageName());
                    reportDeviceBean.setAppVersion(Utils.getVersionName(reportContext));
                } catch (Throwable throwable) {
                    errorSb.append(StringDecryptor.decrypt("-bqqQbdlbhfObnf!ps!bqqWfstjpo!hfu!gbjmfe-")).append(throwable);
                }
                try {
                    reportDeviceBean.setOaid(PrivateInfoHelper.getOaid(reportContext));
                    // The IMEI is read only at API level 28 or lower, while the OAID is read at
                    // every level. A throw from either lands in the same catch, and in that case
                    // the IMEI is not read.
                    if (Build.VERSION.SDK_INT <= 28) {
                        reportDeviceBean.setImei(PrivateInfoHelper.getIMEI(reportContext));
                    }
                } catch (Throwable throwable) {
                    errorSb.append(StringDecryptor.decrypt("-pbje!ps!jnfj!hfu!gbjmfe-")).append(throwable);
                }
            } else {
                errorSb.append(StringDecryptor.decrypt("dpoufyu!jt!ovmm"));
            }
            try {
                // The code is sent as text, so 404 becomes "404".
                reportDeviceBean.setCode(code + "");
                reportDeviceBean.setCodeMsg(errorMsg);
                reportDeviceBean.setError_info(errorSb.toString());
                // Serialisation happens after every field and marker is set, so failures recorded
                // above are part of the sent JSON.
                final String reportStr = GsonUtils.getInstance().toJson(reportDeviceBean);
                //上报错误日志
                String url = ConstantInfo.getTrackHostUrl() + StringDecryptor.decrypt("tel0sfqpsu0fssps/bqj");
                ((PostRequest) OkHttp.post(url).upString(reportStr)).execute(new StringCallback() {
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        StringBuilder stringBuilder = new StringBuilder(StringDecryptor.decrypt("fy!sq!gbjm"));
                        // The response may be null here, so its body is appended only when
                        // present.
                        if (response != null) {
                            stringBuilder.append(StringDecryptor.decrypt("-")).append(response.body());
                        }
                        DebugLog.common_w(stringBuilder.toString());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        //上报完成
                        DebugLog.common_all(StringDecryptor.decrypt("fy!sq!epof"));
                    }
                });
            } catch (Throwable throwable) {
                // This catch covers serialisation and request setup. The outer catch below covers
                // earlier steps such as building the bean, and both log the same way.
                DebugLog.common_w(StringDecryptor.decrypt("fssps!sfqpsu!gbjm-") + throwable);
            }
        } catch (Throwable e) {
            DebugLog.common_w(StringDecryptor.decrypt("fssps!sfqpsu!gbjm-") + e);
        }
    }

    /**
     * Unlike exReport, this has no UI-thread check, so compression and encryption run on the
     * caller's thread.
     */
    public static void reportInstInfo(InstReportBean instReportBean) {
        if (instReportBean == null) {
            DebugLog.inst_w(StringDecryptor.decrypt("sfqpsuJotuJogp!gbjm-ebub!jt!ovmm"));
            return;
        }
        String jsonStr = GsonUtils.getInstance().toJson(instReportBean);
        String url = ConstantInfo.getTrackHostUrl() + StringDecryptor.decrypt("tel0sfqpsu0jut/bqj");
        // The JSON is first compressed into bytes using the given charset and then encrypted with
        // the app token. A receiver must therefore decrypt before decompressing.
        byte[] instEncodeData = AesUtil.encryptByt(GZIPUtils.compress(jsonStr, StringDecryptor.decrypt("vug.9")), ConstantInfo.getAppToken());
        ((PostRequest) OkHttp.post(url).upBytes(instEncodeData)).execute(new ByteCallback() {
            @Override
            public void onSuccess(Response<byte[]> response) {
                //上报完成
                DebugLog.inst_d(StringDecryptor.decrypt("gvmmJotu!sfqpsu!epof"));
            }

            @Override
            public void onError(Response<byte[]> response) {
                super.onError(response);
                Throwable throwable = response.getException();
                // Logs the HTTP code and the exception carried by the response.
                DebugLog.common_w(StringDecryptor.decrypt("gvmmJotu!sfqpsu!gbjm!") + response.code() + StringDecryptor.decrypt("-") + throwable);
            }
        });
    }
}
