/*
 * Passes an ad SDK configuration to SdkInitializer. init builds a default QMConfig from a Context
 * and hands it to initWithConfig, which pairs it with an anonymous AppConfig. That AppConfig
 * reports the name "qumeng", a version read by reflection in getLibVersion, and a table from local
 * SDK types to remote implementation class names. The static block runs once when the class loads,
 * before any of these calls.
 */
package app.adsdk;

import android.content.Context;

import com.qumeng.advlib.common.e_2;
import com.qumeng.advlib.core.IADBrowser;
import com.qumeng.advlib.core.IInciteAd;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.qumeng.advlib.core.QMConfig;
import com.qumeng.advlib.core._factory;
import com.qumeng.advlib.core.b_2;
import com.qumeng.advlib.ui.banner.Banner;

import loader.AppConfig;
import loader.SdkInitializer;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class AdSdkLoader {
    public static volatile ClassLoader classLoader;
    public static AtomicInteger initCount;

    static {
        // These assignments run once at class load, so they are in place before init or
        // initWithConfig can run.
        e_2.b = "11.443";
        e_2.c = "3.477";
        classLoader = null;
        initCount = new AtomicInteger(0);
    }

    /**
     * Returns whatever initWithConfig returns for a QMConfig built with the builder's defaults.
     */
    public static boolean init(Context appCtx) {
        QMConfig cfg = new QMConfig.Builder().build(appCtx);
        return initWithConfig(cfg);
    }

    public static boolean initWithConfig(QMConfig cfg) {
        return SdkInitializer.init(cfg, new AppConfig() {
            @Override
            public String getVersion() {
                // The version is read again on every call and is not cached, so a failed read
                // yields an empty string each time.
                return getLibVersion();
            }

            @Override
            public String getSdkName() {
                return "qumeng";
            }

            @Override
            public Map<Class, String> getRemoteClassNames() {
                // Maps local SDK types to their implementation classes in the remote library
                Map<Class, String> remoteClassImp = new LinkedHashMap<>();
                // A fresh LinkedHashMap is built on each call, and it yields these entries in the
                // order they are put.
                remoteClassImp.put(_factory.class, "com.qumeng.advlib.__remote__.core.ICliFactory");
                remoteClassImp.put(Banner.class, "com.qumeng.advlib.__remote__.ui.banner._imp_adbanner");
                remoteClassImp.put(IADBrowser.class, "com.qumeng.advlib.__remote__.ui.front._imp_adbrowser");
                remoteClassImp.put(IInciteAd.class, "com.qumeng.advlib.__remote__.ui.front._imp_inciteadactivity");
                remoteClassImp.put(IMultiAdRequest.class, "com.qumeng.advlib.__remote__.core.MultiAdRequest");
                remoteClassImp.put(IMultiAdObject.class, "com.qumeng.advlib.__remote__.core.MultiAdObject");
                remoteClassImp.put(b_2.class, "com.qumeng.advlib.__remote__.__bootstrap__.LibInit");
                return remoteClassImp;
            }
        });
    }

    /**
     * Looks up aisdk_lib_version on the class that the chained call returns for b_2.class. A
     * String value is returned as is. A null or non-String value gives an empty string, and so
     * does any Throwable, after its stack trace is printed.
     */
    public static String getLibVersion() {
        try {
            Field declaredField = com.qumeng.advlib.common.b_2
                    .c().b(b_2.class)
                    .getDeclaredField("aisdk_lib_version");
            // get(null) works only on a static field; an instance field would throw here and fall
            // to the catch, giving an empty string.
            declaredField.setAccessible(true);
            Object obj = declaredField.get(null);
            return obj instanceof String ? (String) obj : "";
        } catch (Throwable e) {
            e.printStackTrace();
            return "";

        }
    }
}
