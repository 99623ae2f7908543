package com.torrotra.sdk.ling.core.ad.recycler;

import com.torrotra.sdk.ling.core.utils.AdError;

import java.util.List;

/** Stand-in for the Lh ad SDK relocated into com.torrotra.sdk.ling.core: see standin.AdPlaceholder. */
public interface RecyclerAdLoadListener {
    void onLoadedSuccess(List<RecyclerAdData> list);
    void onLoadFail(AdError error);
}
