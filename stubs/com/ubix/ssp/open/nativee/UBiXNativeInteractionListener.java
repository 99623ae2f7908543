package com.ubix.ssp.open.nativee;

import android.view.View;

import com.ubix.ssp.open.AdError;

/** Stand-in for the UBiX ad SDK (com.ubix.ssp.open): see standin.AdPlaceholder. */
public interface UBiXNativeInteractionListener {
    void onAdExposed();
    void onAdExposeFailed(AdError error);
    void onAdClicked(View view);
    void onAdClosed();
}
