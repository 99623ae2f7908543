// Stand-in for the JY (Qingyou) ad SDK's loaded ad: a placeholder view (a solid view with the word
// "Ad"); its price is the number after the slot id's last '-' (0 without one), bidding reports are
// logged. Showing it fires show, a tap on it click then close.
package cn.jy.ad.sdk.jyapi;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import standin.AdPlaceholder;

public abstract class JyAd {
    protected final Context context;
    protected final String codeId;
    private TextView view;

    JyAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    public int getEcpm() {
        try {
            return Integer.parseInt(codeId.substring(codeId.lastIndexOf('-') + 1));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public Map<String, Object> getExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("request_id", "jy-" + codeId + "-" + System.identityHashCode(this));
        return info;
    }

    public void reportBiddingSuccess(Map<String, Object> info) {
        Log.i("JyAd", codeId + " bidding win " + info);
    }

    public void reportBiddingFail(Map<String, Object> info) {
        Log.i("JyAd", codeId + " bidding loss " + info);
    }

    public View getAdView() {
        if (view == null) {
            view = AdPlaceholder.view(context);
            view.setOnClickListener(v -> {
                onClick();
                onClose();
            });
        }
        return view;
    }

    public void destroy() {
        if (view != null && view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
    }

    abstract void onClick();

    abstract void onClose();
}
