package com.zm.fissionsdk.api.interfaces;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zm.fissionsdk.api.FissionVideoOption;

import java.util.List;

/** Stand-in for the Fission ad SDK (com.zm.fissionsdk.api): see standin.AdPlaceholder. */
public interface IFissionNative extends IFissionAd {
    View getExpressView(Context context);
    void setNativeExpressListener(NativeExpressInteractionListener listener);
    void setDislikeListener(DislikeListener listener);
    void setNativeInteractionListener(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                      View dislikeView, View closeView, NativeInteractionListener listener);
    View getVideoView(Context context, FissionVideoOption option);
    String getTitle();
    String getDesc();
    List<String> getImageList();
    int getMaterialType();
    String getAppIcon();
    String getAppName();
    String getAppVersion();
    String getDeveloperName();
    String getFunctionDescUrl();
    String getPackageName();
    String getPermissionUrl();
    String getPrivacyUrl();

    interface NativeExpressInteractionListener {
        void onShow();
        void onShowFailed(int code, String message);
        void onClick(View view);
        void onCreativeClick(View view);
        void onClose();
    }

    interface NativeInteractionListener {
        void onShow();
        void onShowFailed(int code, String message);
        void onClick(View view);
        void onCreativeClick(View view);
    }

    interface DislikeListener {
        void onDislike(int position, String reason);
    }
}
