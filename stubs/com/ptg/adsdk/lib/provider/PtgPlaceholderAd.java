// Stand-in part of the PTG ad SDK: a loaded ad of any format. Its view is a placeholder (a solid
// view with the word "Ad"), its eCPM the number after the slot id's last '-' (0 without one); bid
// notices are logged. Shown, it fires show (a reward video plays through to its reward); a tap on
// it clicks and closes it.
package com.ptg.adsdk.lib.provider;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ptg.adsdk.lib.interf.PtgAdvertData;
import com.ptg.adsdk.lib.interf.PtgInteractionAd;
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.interf.PtgRewardVideoAd;
import com.ptg.adsdk.lib.interf.PtgSplashAd;
import com.ptg.adsdk.lib.interf.PtgVideoAdListener;
import com.ptg.adsdk.lib.model.AdBidLossReason;
import com.ptg.adsdk.lib.model.AdSlot;

import java.util.List;

class PtgPlaceholderAd implements PtgSplashAd, PtgInteractionAd, PtgNativeExpressAd, PtgRewardVideoAd {
    private final Context context;
    private final AdSlot slot;
    private final TextView view;
    private PtgSplashAd.AdInteractionListener splash;
    private PtgInteractionAd.AdInteractionListener interaction;
    private PtgNativeExpressAd.AdInteractionListener express;
    private RewardAdInteractionListener reward;

    PtgPlaceholderAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
        view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
        view.setOnClickListener(v -> {
            destroy();
            if (splash != null) {
                splash.onAdClicked();
                splash.onDismiss(0);
            } else if (interaction != null) {
                interaction.onAdClicked();
                interaction.onAdDismiss();
            } else if (express != null) {
                express.onAdClicked();
                express.onAdDismiss();
            } else if (reward != null) {
                reward.onAdVideoBarClick();
                reward.onAdClose();
            }
        });
    }

    public int getEcpm() {
        String price = slot.slotId.substring(slot.slotId.lastIndexOf('-') + 1);
        return price.matches("\\d+") ? Integer.parseInt(price) : 0;
    }

    public PtgAdvertData getAdvertData() {
        return new PtgAdvertData(slot.slotId);
    }

    public void notifyBidWin(int winPrice, int secondPrice) {
        Log.i("PtgAdSdk", slot.slotId + " win " + winPrice + " second " + secondPrice);
    }

    public void notifyBidLoss(AdBidLossReason reason) {
        Log.i("PtgAdSdk", slot.slotId + " loss " + reason);
    }

    public void setSplashInteractionListener(PtgSplashAd.AdInteractionListener listener) {
        splash = listener;
    }

    public void setAdInteractionListener(PtgInteractionAd.AdInteractionListener listener) {
        interaction = listener;
    }

    public void setExpressInteractionListener(PtgNativeExpressAd.AdInteractionListener listener) {
        express = listener;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        reward = listener;
    }

    public void showAd(ViewGroup container) {
        container.removeAllViews();
        container.addView(view, new ViewGroup.LayoutParams(-1, -1));
        splash.onRenderSuccess();
        splash.onAdShow();
    }

    public void render() {
        if (express != null) {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                public void onViewAttachedToWindow(View v) {
                    express.onAdShow();
                }

                public void onViewDetachedFromWindow(View v) {
                }
            });
            express.onRenderSuccess(view);
        }
    }

    public void showInteractionAd(Activity activity) {
        activity.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
        interaction.onAdShow();
    }

    public void showRewardVideoAd(Activity activity) {
        activity.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
        reward.onAdShow();
        reward.onVideoStart();
        reward.onVideoComplete();
        reward.onRewardVerify(true, new Bundle());
    }

    public boolean isSelfRender() {
        return slot.selfRender;
    }

    public boolean isVideo() {
        return false;
    }

    public View getMediaView() {
        return null;
    }

    public void startVideo() {
    }

    public void setVideoAdListener(PtgVideoAdListener listener) {
    }

    public void registerAdvertViews(ViewGroup container, List<View> clickViews, List<View> creativeViews, View dislikeView) {
        for (View clickView : clickViews) {
            clickView.setOnClickListener(v -> express.onAdClicked());
        }
    }

    public void destroy() {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
