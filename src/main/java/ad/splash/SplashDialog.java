/*
 * Non-cancelable dialog showing one splash ad image with a close button. onStart reports a show
 * event and calls onShow each time the dialog starts; a tap on the image opens the ad's action,
 * reports a click and calls onClick, but only for an action type AdActionHandler accepts. Both
 * reports send the request id, ad key and the Bean's uid to an event endpoint.
 */
package ad.splash;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import ad.bean.AdActionHandler;
import ad.core.ApiEndpoints;
import ad.core.RewardApi;
import cj.ad.ly.R;
import cj.mobile.ad.supply.Bean;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description:开屏广告dialog
 */
public class SplashDialog extends Dialog {

    public Bean adBean;
    public String adKey;
    public String requestId;
    public SplashListener2 listener;
    public ImageView imageView;

    public SplashDialog(@NonNull Context context, Bean bean, String key, String rid, SplashListener2 lis) {
        super(context, R.style.CJStyle_Dialog);
        adBean = bean;
        adKey = key;
        requestId = rid;
        listener = lis;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_interstitial_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        imageView = findViewById(R.id.iv_one);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing calls onClose before dismissing; no event is posted for a close.
                listener.onClose();
                dismiss();
            }
        });
        // The image comes from the Bean's url; adBean must not be null here or in onStart.
        AdActionHandler.loadImage(getContext(), imageView, adBean.getUrl());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unsupported action types make the tap do nothing: no action, report or callback.
                if (!AdActionHandler.isValidActionType(adBean.getTp())) return;
                AdActionHandler.handleBeanClick(getContext(), adBean);
                reportEvent(ApiEndpoints.endpoint12);
                listener.onClick(adBean.getTp(), adBean.getT_url());
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so showing the dialog again reports the show again.
        listener.onShow(adBean.getTp(), adBean.getT_url());
        reportEvent(ApiEndpoints.endpoint11);
    }

    public final void reportEvent(String endpoint) {
        Map<String, Object> params = new HashMap<>();
        params.put("requestId", requestId);
        params.put("advId", adKey);
        params.put("userID", "");
        params.put("uid", adBean.getUid());
        params.put("extend", "");
        RewardApi.postAppEvent(getContext(), endpoint, params);
    }
}
