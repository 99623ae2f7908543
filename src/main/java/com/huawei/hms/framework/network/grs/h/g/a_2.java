/*
 * Provides two TLS helpers for HTTPS connections. The first is a hostname verifier taken from the
 * platform default. The second is an SSLSocketFactory built from a BKS keystore that is read out
 * of the app assets. Both methods are static and keep no state apart from the verifier.
 */
package com.huawei.hms.framework.network.grs.h.g;

import ssl.KeyStoreSocketFactory;
import ssl.BksKeyStore;

import android.content.Context;


import com.huawei.hms.framework.network.grs.GrsApp;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public class a_2 {

    /**
     * The default verifier is read once, when the class loads. A later change to the
     * HttpsURLConnection default does not affect what a() returns.
     */
    private static final HostnameVerifier a = HttpsURLConnection.getDefaultHostnameVerifier();

    // 返回共享的 HostnameVerifier。
    public static HostnameVerifier a() {
        return a;
    }

    // 由 assets 中品牌目录下的 grs_sp.bks 生成 SSLSocketFactory。
    public static SSLSocketFactory a(Context context) {
        KeyStoreSocketFactory keyStoreSocketFactory;
        BksKeyStore keyStore;
        try {
            InputStream caCrtIn = context.getAssets()
                    .open(GrsApp.getInstance().getBrand("/") + "grs_sp.bks");
            keyStore = new BksKeyStore(caCrtIn, "");
            keyStoreSocketFactory = new KeyStoreSocketFactory(keyStore);
        } catch (IOException | NoSuchAlgorithmException | KeyManagementException e) {
            // I/O and key setup failures are wrapped in an unchecked AssertionError, so callers
            // handle no checked exceptions and a failure propagates as an Error.
            throw new AssertionError(e);
        }
        return keyStoreSocketFactory;
    }
}
