// Stand-in for the QM (Qumeng) ad SDK's loaded ad: a placeholder (a solid view with the word "Ad"),
// its eCPM the number after the slot id's last '-' (0 without one); win and loss notices are logged.
// Shown or bound, it fires exposure; a tap on it clicks and closes it (a reward video plays through
// to its reward first).
package com.qumeng.advlib.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

import standin.AdPlaceholder;

/**
 * setADStateListener and setOnMediaStateListener keep nothing, getVideoView always returns null
 * and destroy does nothing here, while the SDK reports ad and video state, returns a video view
 * for video ads and frees the ad.
 */
public class IMultiAdObject {
    public interface ADEventListener {
        void onADExposed();

        void onAdClick();

        void onAdFailed(String message);
    }

    public interface ADStateListener {
        void onAdEvent(int event, Bundle bundle);
    }

    public interface MediaStateListener {
        void onVideoReady();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();

        void onVideoStop();
    }

    public interface SplashEventListener {
        void onObShow();

        void onObClicked();

        void onObSkip();

        void onObTimeOver();
    }

    public static class AppInformation {
        public String getDevelopers() {
            return "";
        }
    }

    private final AdRequestParam param;
    private Runnable onTap;

    IMultiAdObject(AdRequestParam param) {
        this.param = param;
    }

    public int getECPM() {
        String price = param.slotId.substring(param.slotId.lastIndexOf('-') + 1);
        return price.matches("\\d+") ? Integer.parseInt(price) : 0;
    }

    public String getTitle() {
        return "Ad";
    }

    public String getDesc() {
        return param.slotId;
    }

    public List<String> getImageUrls() {
        return Collections.emptyList();
    }

    public long getIdeaId() {
        return Math.abs(param.slotId.hashCode());
    }

    public String getRequestId() {
        return "qm-" + param.slotId + "-" + System.identityHashCode(this);
    }

    public String getQMLogo() {
        return "";
    }

    public int getMaterialType() {
        return 1;
    }

    public int getInteractionType() {
        return 1;
    }

    public String getAppName() {
        return "";
    }

    public String getAppLogoUrl() {
        return "";
    }

    public AppInformation getAppInformation() {
        return null;
    }

    public void winNotice(int price) {
        Log.i("AiClkAdManager", param.slotId + " win " + price);
    }

    public void lossNotice(int price, String reason, String winner) {
        Log.i("AiClkAdManager", param.slotId + " loss " + price + " " + reason + " " + winner);
    }

    private TextView placeholder(Context context, ViewGroup parent) {
        TextView view = AdPlaceholder.view(context);
        view.setOnClickListener(v -> {
            parent.removeView(v);
            onTap.run();
        });
        parent.addView(view, new ViewGroup.LayoutParams(-1, -1));
        return view;
    }

    public void showSplashView(ViewGroup container, SplashEventListener listener) {
        container.removeAllViews();
        onTap = () -> {
            listener.onObClicked();
            listener.onObSkip();
        };
        placeholder(container.getContext(), container);
        listener.onObShow();
    }

    public void bindView(ViewGroup container, ADEventListener listener) {
        onTap = listener::onAdClick;
        placeholder(container.getContext(), container);
        listener.onADExposed();
    }

    public void bindEvent(ViewGroup container, List<View> clickViews, ADEventListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClick());
        }
        listener.onADExposed();
    }

    public void setADStateListener(ADStateListener listener) {
    }

    public void setOnMediaStateListener(MediaStateListener listener) {
    }

    public View getVideoView(Context context) {
        return null;
    }

    public void showInteractionAd(Activity activity, AdRequestParam.ADInteractionListener listener) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        onTap = () -> {
            listener.onAdClick();
            listener.onAdClose(new Bundle());
        };
        placeholder(activity, content);
        listener.onADExposed();
    }

    public void showRewardVideo(Activity activity, AdRequestParam.ADRewardVideoListener listener) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        onTap = () -> {
            listener.onAdClick(new Bundle());
            listener.onAdClose(new Bundle());
        };
        placeholder(activity, content);
        listener.onAdShow(new Bundle());
        listener.onVideoComplete(new Bundle());
        listener.onReward(new Bundle());
    }

    public void destroy() {
    }
}
