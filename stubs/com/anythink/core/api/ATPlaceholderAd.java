// Stand-in part of the AnyThink (TopOn) SDK: a placement's loaded ad. A load first asks the strategy
// server for the placement's ad source: one that names a custom network adapter gets that class
// created by its name and loaded (a C2S bidding adapter bids first, then loads its cached ad).
// Otherwise loads answer on the main looper (an empty placement id fails with code 4001), the eCPM
// in RMB cents is the number after the placement id's last '-' (0 without one), and the view is a
// placeholder (a solid view with the word "Ad"); a tap on it clicks and closes it.
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import standin.AdPlaceholder;

public abstract class ATPlaceholderAd {
    protected final Context context;
    protected String placementId;
    private TextView view;
    private boolean loaded;
    private final Handler main = new Handler(Looper.getMainLooper());
    protected ATBaseAdAdapter adapter;
    private int bidCents = -1;
    protected Map<String, Object> localExtra = new HashMap<>();

    protected ATPlaceholderAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void request() {
        new Thread(() -> {
            JSONObject source = adSource();
            main.post(() -> {
                if (source != null && source.has("adapter")) {
                    loadAdapter(source);
                } else {
                    loadPlaceholder();
                }
            });
        }).start();
    }

    /** The placement's ad source from the strategy server, or null. */
    private JSONObject adSource() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(ATSDK.STRATEGY_URL + "?placement="
                    + URLEncoder.encode(String.valueOf(placementId), "UTF-8")).openConnection();
            if (connection.getResponseCode() != 200) return null;
            try (InputStream in = connection.getInputStream()) {
                return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
            }
        } catch (Exception e) {
            Log.w("anythink", "no strategy for " + placementId + ": " + e);
            return null;
        }
    }

    private void loadAdapter(JSONObject source) {
        Map<String, Object> serverExtra = new HashMap<>();
        JSONObject extra = source.optJSONObject("serverExtra");
        for (Iterator<String> keys = extra.keys(); keys.hasNext(); ) {
            String key = keys.next();
            serverExtra.put(key, extra.opt(key));
        }
        try {
            adapter = (ATBaseAdAdapter) Class.forName(source.getString("adapter")).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            onFailed(new AdError("2002", "adapter not created: " + e));
            return;
        }
        Log.i("anythink", placementId + " custom adapter " + adapter.getClass().getName());
        ATCustomLoadListener load = new ATCustomLoadListener() {
            @Override
            public void onAdCacheLoaded() {
                main.post(() -> {
                    loaded = true;
                    onLoaded();
                });
            }

            @Override
            public void onAdLoadError(String code, String msg) {
                main.post(() -> onFailed(new AdError(code, msg)));
            }
        };
        boolean bidding = source.optBoolean("bidding") && adapter.startBiddingRequest(context, serverExtra, localExtra, new ATBiddingListener() {
            @Override
            public void onC2SBidResult(ATBiddingResult result) {
                main.post(() -> {
                    if (!result.isSuccess) {
                        onFailed(new AdError("2001", "bid failed: " + result.errorMsg));
                        return;
                    }
                    bidCents = (int) Math.round(result.currency == ATAdConst.CURRENCY.RMB ? result.price * 100 : result.price);
                    Log.i("anythink", placementId + " bid " + result.price + " from " + adapter.getNetworkName());
                    adapter.mLoadListener = load;
                    adapter.loadCustomNetworkAd(context, serverExtra, localExtra);
                });
            }

            @Override
            public void onC2SBiddingResultWithCache(ATBiddingResult result, Object baseAd) {
                onC2SBidResult(result);
            }
        });
        if (!bidding) {
            adapter.mLoadListener = load;
            adapter.loadCustomNetworkAd(context, serverExtra, localExtra);
        }
    }

    private void loadPlaceholder() {
        main.post(() -> {
            if (placementId == null || placementId.isEmpty()) {
                onFailed(new AdError("4001", "empty placement id"));
            } else {
                loaded = true;
                onLoaded();
            }
        });
    }

    public ATAdInfo info() {
        if (bidCents >= 0) return new ATAdInfo(bidCents);
        String price = placementId.substring(placementId.lastIndexOf('-') + 1);
        return new ATAdInfo(price.matches("\\d+") ? Integer.parseInt(price) : 0);
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loaded && (adapter == null || adapter.isAdReady()) ? info() : null);
    }

    protected TextView view() {
        if (view == null) {
            view = AdPlaceholder.view(context);
            view.setOnClickListener(v -> {
                onClicked();
                remove();
                onClosed();
            });
        }
        return view;
    }

    protected void remove() {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    protected abstract void onLoaded();

    protected abstract void onFailed(AdError error);

    protected void onClicked() {
    }

    protected void onClosed() {
    }
}
