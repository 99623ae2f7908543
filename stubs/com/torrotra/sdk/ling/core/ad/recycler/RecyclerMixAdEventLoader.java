package com.torrotra.sdk.ling.core.ad.recycler;

import android.content.Context;

import com.torrotra.sdk.ling.core.ad.LhAdSlot;
import com.torrotra.sdk.ling.core.ad.LhEventLoader;
import com.torrotra.sdk.ling.core.utils.AdError;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Lh ad SDK relocated into com.torrotra.sdk.ling.core: see standin.AdPlaceholder. */
public class RecyclerMixAdEventLoader extends LhEventLoader {
    private final RecyclerAdLoadListener listener;

    public RecyclerMixAdEventLoader(Context context, LhAdSlot slot, RecyclerAdLoadListener listener) {
        super(context, slot);
        this.listener = listener;
    }

    @Override
    protected void onFailed(AdError error) {
        listener.onLoadFail(error);
    }

    @Override
    protected void onLoaded() {
        List<RecyclerAdData> list = new ArrayList<>();
        for (int i = 0; i < Math.max(1, slot.fetchCount); i++) {
            list.add(new RecyclerAdData(context, slot.pid));
        }
        listener.onLoadedSuccess(list);
    }
}
