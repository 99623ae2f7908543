// Stand-in for the MSA OAID SDK's com.bun.miitmdid.core.MdidSdkHelper.
package com.bun.miitmdid.core;

import android.content.Context;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

/**
 * Entry point of the OAID lookup. This host has no OAID provider, so every lookup answers at once
 * with an unsupported supplier and the "device not supported" code.
 */
public final class MdidSdkHelper {
    /** Version code of this stand-in. */
    public static final int SDK_VERSION_CODE = 0;
    /** InitSdk's return code when the device has no OAID provider. */
    public static final int DEVICE_NOT_SUPPORTED = 1008612;

    private static final IdSupplier UNSUPPORTED = new IdSupplier() {
        @Override
        public boolean isSupported() {
            return false;
        }

        @Override
        public boolean isLimited() {
            return false;
        }

        @Override
        public String getOAID() {
            return "";
        }

        @Override
        public String getVAID() {
            return "";
        }

        @Override
        public String getAAID() {
            return "";
        }
    };

    private MdidSdkHelper() {
    }

    /** Accepts any non-empty certificate text. */
    public static boolean InitCert(Context context, String cert) {
        return cert != null && !cert.isEmpty();
    }

    /** The answer is immediate here, so no timeout applies. */
    public static void setGlobalTimeout(long timeoutMillis) {
    }

    public static int InitSdk(Context context, boolean logOn, IIdentifierListener listener) {
        return InitSdk(context, logOn, true, true, true, listener);
    }

    public static int InitSdk(Context context, boolean logOn, boolean getOaid, boolean getVaid,
                              boolean getAaid, IIdentifierListener listener) {
        // Every call answers unsupported at once, whatever the device; the MSA SDK asks the
        // device's identifier provider and may answer with real identifiers.
        if (listener != null) {
            listener.onSupport(UNSUPPORTED);
        }
        return DEVICE_NOT_SUPPORTED;
    }
}
