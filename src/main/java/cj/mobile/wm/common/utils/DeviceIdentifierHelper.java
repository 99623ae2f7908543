/*
 * Obtains device identifiers, an OAID gathered from two sources and an IMEI, and caches each in a
 * static field for later calls. getOaid returns the cached OAID once it passes checkerOaid.
 * Otherwise it starts a background IdUtils lookup that stores its result in shared preferences,
 * then blocks up to TIME_OUT milliseconds for an MSA SDK callback to fill msaOaid. The MSA path
 * records failures as marker strings from ERROR_LIST rather than null, so only checkerOaid can
 * tell a real OAID from a failure. When the MSA result is rejected, a value already saved in
 * preferences by a background lookup is used instead.
 */
package cj.mobile.wm.common.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cj.mobile.wm.adIdUtils.utils.IdUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static ad.core2.StringDecryptor.decrypt;

public class DeviceIdentifierHelper {

    /**
     * Upper bound in milliseconds that collectOAIDByMSA blocks waiting for a callback; once it
     * passes, the method returns whatever msaOaid already holds.
     */
    public static final int TIME_OUT = 200;
    public static final String TAG = decrypt("XN`JefoujgjfsIfmqfs");
    public static final String OAID_FAIL_CERT_ERROR = decrypt("dfsu.fssps");
    public static final String OAID_FAIL_CONFIGFILE_ERROR = decrypt("dpogjh.fssps");
    public static final String OAID_FAIL_MANUFACTURER_NOSUPPORT = decrypt("nbovgbduvsfs.opu.tvqqpsu");
    public static final String OAID_FAIL_SDK_CALL_ERROR = decrypt("tel.dbmm.fssps");
    public static final String OAID_DEFAULT_LIMITED = decrypt("jt.mjnjufe");
    public static final String OAID_DEFAULT_DEVICE_NOT_SUPPORT = decrypt("efwjdf.opu.tvqqpsu");
    public static final String OAID_DEFAULT_EMPTY = decrypt("jt.fnquz");
    public static final String OAID_DEFAULT_ID_SUPPLIER_IS_NULL = decrypt("JeTvqqmjfs.jt.ovmm");
    public static final String OAID_DEFAULT_UNKNOWN = decrypt("volopxo");
    /**
     * Cached result of getImei; a null or empty value makes the next call query the phone again.
     */
    public static String imei;

    /**
     * Returned by getOaid; after a failed MSA attempt it can hold a failure marker, which
     * checkerOaid rejects so the next call retries.
     */
    public static String oaid = "";
    /**
     * Written by both SDK callbacks and by the return-code checks below, possibly from an SDK
     * worker thread after the wait has already timed out.
     */
    public static String msaOaid = "";

    /**
     * Set before the pool task is queued and cleared at its end, so a call made while a lookup is
     * pending returns without queueing another.
     */
    public static boolean isCollecting = false;

    /**
     * msa比对错误大全，未获取到有效值
     */
    public static String[] ERROR_LIST = new String[]{
            OAID_FAIL_CERT_ERROR,
            OAID_FAIL_CONFIGFILE_ERROR,
            OAID_FAIL_MANUFACTURER_NOSUPPORT,
            OAID_FAIL_SDK_CALL_ERROR,
            OAID_DEFAULT_LIMITED,
            OAID_DEFAULT_DEVICE_NOT_SUPPORT,
            OAID_DEFAULT_EMPTY,
            OAID_DEFAULT_ID_SUPPLIER_IS_NULL,
            OAID_DEFAULT_UNKNOWN};


    /**
     * Returns at once; the pool task persists a non-empty result under the same preference key
     * that getOaid reads as its fallback.
     */
    public static void asyncCollectOAIDByMM(Context context) {

        DebugLog.oaid_all(decrypt("btzod!dpmmfdujpo!cz!nn"));

        if (isCollecting) {
            DebugLog.oaid_all(decrypt("dpmmfdujoh!cz!nn"));
            return;
        }

        isCollecting = true;

        ThreadUtils.runOnThreadPool(new Runnable() {

            @Override
            public void run() {

                // This local shadows the static oaid, so the lookup result reaches only the
                // preferences store, never the field.
                String oaid = IdUtils.getOaid(context);
                DebugLog.oaid_all(decrypt("ep!dpmmfdujpo!foe!cz!nn!") + convertOAID(oaid));
                if (!TextUtils.isEmpty(oaid)) {
                    SharedPreferencesHelper.getInstance(context).savePreferencesString(decrypt("nn`tq`l6"), oaid, true);
                }

                // Cleared even when the lookup yields nothing, so a later getOaid can start
                // another attempt.
                isCollecting = false;
            }
        });
    }

    public static boolean checkerOaid() {
        // Accepts only a non-empty value that is not a failure marker; for example,
        // OAID_DEFAULT_LIMITED from the MSA path fails this check just as an empty string does.
        return !TextUtils.isEmpty(oaid) && !Arrays.asList(ERROR_LIST).contains(oaid);
    }

    public static String collectOAIDByMSA(Context context) {

        DebugLog.oaid_all(decrypt("dpmmfdujpo!cz!ntb"));

        try {
            // The Class.forName probe keeps the SDK from being called when its classes are absent;
            // if reading the version throws, the catch below only logs and collection still
            // proceeds.
            if (isMSAAvailable(TARGET_CLASS_NAME)) {
                DebugLog.oaid_all(decrypt("dpmmfdujpo!cz!ntb!wfstjpo!") + MdidSdkHelper.SDK_VERSION_CODE);
            } else {
                // MSA类库不存在
                DebugLog.oaid_w(decrypt("ntb!mjcsbsz!opu!fyjtu"));
                return "";
            }
        } catch (Throwable th) {
            DebugLog.oaid_w(decrypt("dpmmfdujpo!cz!ntb!wfstjpo!") + th);
        }

        try {

            final long startTime = Utils.getElapsedRealTime();
            // Released either by a callback or directly by a return code that sets a marker, so a
            // single countDown ends the wait.
            final CountDownLatch countDownLatch = new CountDownLatch(1);

            int ret = MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {

                // Callback carrying a success flag; unlike onSupport it never consults isLimited,
                // so a supported supplier always has its getOAID value stored here.
                public void OnSupport(boolean isSuccess, IdSupplier idSupplier) {

                    DebugLog.oaid_all(decrypt("dpmmfdujpo!cz!ntb!PoTvqqpsu)pme*"));
                    if (isSuccess && idSupplier != null && idSupplier.isSupported()) {
                        msaOaid = idSupplier.getOAID();
                        if (!TextUtils.isEmpty(msaOaid)) {
                            DebugLog.oaid_all(decrypt("dpmmfdujpo!cz!ntb!tvddftt-dptu>") + Utils.getCostTime(startTime) + decrypt("-") + convertOAID(msaOaid));
                        } else {
                            msaOaid = OAID_DEFAULT_EMPTY;
                            // value为空
                            DebugLog.oaid_w(decrypt("dpmmfdujpo!cz!ntb!gbjm-wbmvf!jt!fnquz"));
                        }
                    } else {
                        if (idSupplier == null) {
                            msaOaid = OAID_DEFAULT_ID_SUPPLIER_IS_NULL;
                            // idSupplier is null
                            DebugLog.oaid_w(decrypt("dpmmfdujpo!cz!ntb!gbjm-JeTvqqmjfs!jt!ovmm"));
                        } else if (!isSuccess || !idSupplier.isSupported()) {
                            msaOaid = OAID_DEFAULT_DEVICE_NOT_SUPPORT;
                            // not supported
                            DebugLog.oaid_w(decrypt("dpmmfdujpo!cz!ntb!gbjm-efwjdf!opu!tvqqpsu"));
                        } else {
                            msaOaid = OAID_DEFAULT_UNKNOWN;
                            // unknown error
                            DebugLog.oaid_w(decrypt("dpmmfdujpo!cz!ntb!gbjm-volopxo"));
                        }
                    }
                    countDownLatch.countDown();
                }

                @Override
                public void onSupport(IdSupplier _supplier) {

                    DebugLog.oaid_all(decrypt("dpmmfdujpo!cz!ntb!PoTvqqpsu)ofx*"));
                    // A limited supplier counts as a failure here and is marked
                    // OAID_DEFAULT_LIMITED even when it reports support.
                    if (_supplier != null && _supplier.isSupported() && !_supplier.isLimited()) {
                        msaOaid = _supplier.getOAID();
                        if (!TextUtils.isEmpty(msaOaid)) {
                            DebugLog.oaid_all(decrypt("dpmmfdujpo!cz!ntb!tvddftt-dptu>") + Utils.getCostTime(startTime) + decrypt("-") + convertOAID(msaOaid));
                        } else {
                            msaOaid = OAID_DEFAULT_EMPTY;
                            // value为空
                            DebugLog.oaid_w(decrypt("dpmmfdujpo!cz!ntb!gbjm-wbmvf!jt!fnquz"));
                        }
                    } else {
                        if (_supplier == null) {
                            msaOaid = OAID_DEFAULT_ID_SUPPLIER_IS_NULL;
                            // idSupplier is null
                            DebugLog.oaid_w(decrypt("dpmmfdujpo!cz!ntb!gbjm-JeTvqqmjfs!jt!ovmm"));
                        } else if (!_supplier.isSupported()) {
                            msaOaid = OAID_DEFAULT_DEVICE_NOT_SUPPORT;
                            // not supported
                            DebugLog.oaid_w(decrypt("dpmmfdujpo!cz!ntb!gbjm-efwjdf!opu!tvqqpsu"));
                        } else if (_supplier.isLimited()) {
                            msaOaid = OAID_DEFAULT_LIMITED;
                            // limited
                            DebugLog.oaid_w(decrypt("dpmmfdujpo!cz!ntb!gbjm-jt!mjnjufe"));
                        } else {
                            msaOaid = OAID_DEFAULT_UNKNOWN;
                            // unknown error
                            DebugLog.oaid_w(decrypt("dpmmfdujpo!cz!ntb!gbjm-volopxo"));
                        }
                    }
                    countDownLatch.countDown();
                }
            });

            // Each code below that sets a marker also counts the latch down, so the await returns
            // at once with that marker instead of running out TIME_OUT; 1008614 and 1008610 only
            // log and leave the release to a callback.
            if (ret == 1008611) {
                // 厂商不支持
                DebugLog.oaid_w(decrypt("dpmmfdujpo!cz!ntb!nbovgbduvsfs!opu!tvqqpsu"));
                msaOaid = OAID_FAIL_MANUFACTURER_NOSUPPORT;
                countDownLatch.countDown();
            } else if (ret == 1008612) {
                // 设备不支持
                DebugLog.oaid_w(decrypt("dpmmfdujpo!cz!ntb!efwjdf!opu!tvqqpsu"));
                msaOaid = OAID_DEFAULT_DEVICE_NOT_SUPPORT;
                countDownLatch.countDown();
            } else if (ret == 1008613) {
                // 加载配置文件出错
                DebugLog.oaid_w(decrypt("dpmmfdujpo!cz!ntb!dpogjh!gjmf!fssps"));
                msaOaid = OAID_FAIL_CONFIGFILE_ERROR;
                countDownLatch.countDown();
            } else if (ret == 1008616) {
                // 证书校验不通过
                DebugLog.oaid_w(decrypt("dpmmfdujpo!cz!ntb!dfsu!fssps"));
                msaOaid = OAID_FAIL_CERT_ERROR;
                countDownLatch.countDown();
            } else if (ret == 1008614) {
                // 获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程
                DebugLog.oaid_all(decrypt("dpmmfdujpo!cz!ntb!sftvmu!efmbz"));
            } else if (ret == 1008615) {
                // sdk 调用出错
                DebugLog.oaid_w(decrypt("dpmmfdujpo!cz!ntb!dbmm!fssps"));
                msaOaid = OAID_FAIL_SDK_CALL_ERROR;
                countDownLatch.countDown();
            } else if (ret == 1008610) {
                DebugLog.oaid_all(decrypt("dpmmfdujpo!cz!ntb!sftvmu!pl"));
            }

            try {
                // The await result is ignored: on timeout msaOaid is returned as it stands, the
                // initial empty string on a first call or a value left by an earlier call, and a
                // late callback can still overwrite it afterwards.
                countDownLatch.await(TIME_OUT, TimeUnit.MILLISECONDS);
            } catch (Throwable th) {
                DebugLog.oaid_w(decrypt("dpmmfdujpo!cz!ntb!gbjm!") + th);
            }
        } catch (Throwable th) {
            DebugLog.oaid_w(decrypt("dpmmfdujpo!cz!ntb!gbjm!") + th.getMessage());
        }

        // Returns the shared field rather than a local, so a callback from an earlier call that
        // arrives late can change what a later call returns.
        return msaOaid;
    }

    /**
     * OAID只取前10位
     */
    public static String convertOAID(String oaid) {
        // Shortens only for logging: a 36-character OAID becomes its first 10 characters, while a
        // shorter value or null comes back unchanged.
        if (oaid != null) {
            if (oaid.length() > 10) {
                return oaid.substring(0, 10);
            } else {
                return oaid;
            }
        } else {
            return oaid;
        }
    }

    public static String getImei(Context context) {

        ThreadUtils.isUIThread(decrypt("XN`JefoujgjfsIfmqfs.hfuJnfj"));

        // A cached non-empty IMEI skips the telephony query entirely.
        if (!TextUtils.isEmpty(imei)) {
            DebugLog.W(TAG, decrypt("JNFJ!JT!WBMJE!") + imei);
            return imei;
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(decrypt("qipof"));
        try {
            // getImei(int) is found by reflection and invoked for slots 0 and 1; if the lookup or
            // either call throws, the catch falls back to getDeviceId.
            Method method = tm.getClass().getMethod(decrypt("hfuJnfj"), int.class);
            String imei0 = (String) method.invoke(tm, 0);
            String imei1 = (String) method.invoke(tm, 1);
            if (TextUtils.isEmpty(imei1)) {// 单卡设备
                imei = imei0;
                return imei0;
            } else {// 双卡设备，二选一，且保证唯一性
                if (!TextUtils.isEmpty(imei0)) {
                    // Taking the lexicographically smaller value gives the same answer whichever
                    // slot reports which number; if slot 0 holds "B…" and slot 1 holds "A…", slot
                    // 1's value is cached.
                    imei = imei0.compareTo(imei1) <= 0 ? imei0 : imei1;
                    return imei;
                } else {
                    // Slot 0 empty while slot 1 is present yields an empty string without caching,
                    // so the next call queries again.
                    return "";
                }
            }
        } catch (Throwable th) {
            DebugLog.W(TAG, decrypt("hfu!jnfj!gbjm-") + th);
            try {
                // The fallback result is cached even when it is null, and a null cache still
                // triggers a fresh query on the next call.
                imei = tm.getDeviceId();
                return imei;
            } catch (Throwable thr) {
                DebugLog.W(TAG, decrypt("hfu!jnfj!gbjm-") + thr);
            }
        }

        return "";
    }

    public static String getOaid(Context context) {

        if (checkerOaid()) {
            DebugLog.oaid_all(decrypt("qbtt"));
            return oaid;
        }

        // The background lookup starts before the blocking MSA call so both run together; its
        // value is used only once it has reached preferences, from this run if it finished in time
        // or from an earlier one.
        try {
            // 异步收集OAID
            asyncCollectOAIDByMM(context);

            // 同步收集OAID
            oaid = collectOAIDByMSA(context);
        } catch (Throwable th) {
            DebugLog.oaid_all(decrypt("dpmmfdujpo!pje!gbjm!") + th);
        }

        if (checkerOaid()) {
            DebugLog.oaid_all(decrypt("dpmmfdujpo!cz!ntb!tvddftt"));
        } else {
            DebugLog.oaid_all(decrypt("dpmmfdujpo!cz!ntb!gbjm-vtf!nn!diboofm"));

            // This local shadows the field, which is why the assignment below names the class; the
            // final log and return after this block read the field again.
            String oaid = SharedPreferencesHelper.getInstance(context).getPreferencesString(decrypt("nn`tq`l6"), true);

            if (!TextUtils.isEmpty(oaid)) {
                DeviceIdentifierHelper.oaid = oaid;
            } else {
                DebugLog.oaid_all(decrypt("nn!diboofm!jowbmje"));
            }
        }

        DebugLog.oaid_all(decrypt("gjobm!pje!wbmvf!") + convertOAID(oaid));
        return oaid;
    }

    public static final String TARGET_CLASS_NAME = decrypt("dpn/cvo/njjuneje/dpsf/NejeTelIfmqfs");

    /**
     * Returns false for any Throwable from Class.forName, including a missing class or an error
     * raised while the class initialises.
     */
    public static boolean isMSAAvailable(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable th) {
            // 类库不存在
        }

        return false;
    }
}
