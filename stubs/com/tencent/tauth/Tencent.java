// Stand-in for the QQ Open SDK's com.tencent.tauth.Tencent.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import com.tencent.connect.auth.QQToken;
import org.json.JSONObject;

/**
 * QQ login and share. Both go through the QQ app; when it is not installed, login and share
 * answer the listener with an error, as the SDK does.
 */
public class Tencent {
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    /**
     * The flag is ignored in this stub, so login and share behave the same whether it is true or
     * false; the QQ Open SDK records it.
     */
    public static void setIsPermissionGranted(boolean granted) {
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent(appId);
    }

    public boolean isQQInstalled(Context context) {
        return isInstalled(context);
    }

    public static boolean isSupportShareToQQ(Context context) {
        return isInstalled(context);
    }

    public static boolean isSupportPushToQZone(Context context) {
        return isInstalled(context);
    }

    /** Keeps the token and openid of a login answer. */
    public void initSessionCache(JSONObject session) {
        token.setAccessToken(session.optString("access_token", null));
        token.setOpenId(session.optString("openid", null));
    }

    public void saveSession(JSONObject session) {
        initSessionCache(session);
    }

    public boolean isSessionValid() {
        return token.getAccessToken() != null && token.getOpenId() != null;
    }

    public QQToken getQQToken() {
        return token;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        return notInstalled(activity, listener) ? -1 : 0;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(activity, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(activity, listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        notInstalled(activity, listener);
    }

    /** Hands a QQ answer to the listener; the QQ app never answers here. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    private static boolean notInstalled(Context context, IUiListener listener) {
        if (isInstalled(context)) {
            return false;
        }
        listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", null));
        return true;
    }

    private static boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
