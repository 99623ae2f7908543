/*
 * Loads one splash ad and shows it in a SplashDialog. loadAd posts the request; the response is
 * parsed into adBean, and success or failure becomes message 100 or 101 on a main-looper handler,
 * which calls onLoaded or onError. Error code and text reach the handler through the shared
 * errorCode and errorMessage fields, so they are written before the message is sent. show needs a
 * loaded adBean and should follow onLoaded.
 */
package ad.splash;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import ad.bean.BeanParser;
import ad.core.AdConfig;
import ad.core.AdLog;
import ad.core.AdStatus;
import ad.core.ApiEndpoints;
import ad.core.ResponseCallback;
import ad.core.RewardApi;
import cj.mobile.ad.supply.Bean;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @Description:开屏广告
 */
public class SplashAdLoader {

    public Bean adBean;
    public SplashListener2 listener;
    public String requestId;
    public Context context;
    public SplashDialog dialog;
    public String adKey;
    public String errorCode;
    public String errorMessage;
    /**
     * Message 100 means loaded and 101 means error; both callbacks therefore run on the main
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    closeAd(context);
                    break;
                case 101:
                    listener.onError(errorCode, errorMessage);
                    break;
            }
        }
    };

    public void show(Activity activity) {
        // A new dialog is built on each call; adBean is still null if no load has succeeded.
        dialog = new SplashDialog(activity, adBean, adKey, requestId, listener);
        dialog.show();
    }

    /**
     * 通知监听广告已加载
     */
    public final void closeAd(Context context) {
        listener.onLoaded();
    }

    public void loadAd(Context ctx, String adKey, String reqId, SplashListener2 lis) {
        requestId = reqId;
        listener = lis;
        context = ctx;
        this.adKey = adKey;
        Map<String, Object> params = new HashMap<>();
        params.put("rid", reqId);
        params.put("adType", AdStatus.STATUS_3);
        params.put("appKey", AdConfig.cjAppKey);
        params.put("adKey", adKey);
        params.put("timestamp", System.currentTimeMillis() / 1000);
        RewardApi.postDeviceInfo(ctx, ApiEndpoints.endpoint10, params, new ResponseCallback() {
            @Override
            public void onFailure(IOException e) {
                // A network failure uses local code 1001 and a parse failure below uses 1002,
                // while server rejections pass on the server's own code.
                errorCode = "1001";
                errorMessage = "网络获取失败";
                handler.sendEmptyMessage(101);
            }

            @Override
            public void onResponse(final String data) {
                AdLog.logVerbose("supply-splash-http", data);
                try {
                    parseAdJson(ctx, data, lis);
                } catch (Exception e) {
                    e.printStackTrace();
                    errorCode = "1002";
                    errorMessage = "数据解析错误";
                    handler.sendEmptyMessage(101);
                }
            }
        });
    }

    public final void parseAdJson(final Context ctx, String json, SplashListener2 listener) throws Exception {
        JSONObject obj = new JSONObject(json);

        int code = obj.optInt("code");
        // Any code other than 1, including a missing one read as 0, becomes an error carrying the
        // server's code and message.
        if (code == 1) {
            JSONObject dataObj = obj.optJSONObject("data");
            adBean = BeanParser.parseBean(dataObj);
            handler.sendEmptyMessage(100);
        } else {
            // The code is read again and turned into text, so 0 becomes "0".
            errorCode = obj.optInt("code") + "";
            errorMessage = obj.optString("message");
            handler.sendEmptyMessage(101);
        }
    }
}
