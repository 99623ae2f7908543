package com.torrotra.sdk.ling.core.ad.splash;

import android.view.ViewGroup;

import com.torrotra.sdk.ling.core.s2s.ISBidding;
import com.torrotra.sdk.ling.core.utils.ResultBean;

/** Stand-in for the Lh ad SDK relocated into com.torrotra.sdk.ling.core: see standin.AdPlaceholder. */
public interface ISplashAd extends ISBidding {
    boolean isAdValid();
    void showAd(ViewGroup container);
    void setInteractionListener(SplashInteractionListener listener);
    ResultBean getData();
}
