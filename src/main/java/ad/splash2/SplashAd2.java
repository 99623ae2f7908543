/*
 * Loads one splash ad from the server, shows it with a five-second skip countdown, and reports
 * show and click events. requestAd posts the request. The HTTP result is parsed into bean or error
 * fields and then handed to a main-looper handler. Message 100 builds the view in showSplash and
 * calls onLoaded; message 101 reports the error. The caller must then call showIn. It waits until
 * the view is visible, reports exposure and starts countdownTask, which calls onClose at zero. All
 * callbacks rely on the shared fields set by requestAd and on bean.
 */
package ad.splash2;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cj.ad.ly.R;
import cj.mobile.ad.supply.Bean;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import ad.bean.AdActionHandler;
import ad.bean.BeanParser;

import ad.core.AdConfig;
import ad.core.AdLog;
import ad.core.AdStatus;
import ad.core.ApiEndpoints;
import ad.core.ResponseCallback;
import ad.core.RewardApi;

public class SplashAd2 {
    public Context context;
    public String requestId;
    public String advId;
    public View splashView;
    public TextView countdownView;
    public int countdown = 5;
    public Bean bean;
    public SplashListener2 listener;
    public String errorCode;
    public String errorMessage;

    /**
     * Stores context, listener and ids for later use by the handler and sendReport, and resets
     * countdown to 5. Calling it again on the same instance overwrites all of them.
     */
    public void requestAd(final Context context, String advId, String requestId, final SplashListener2 listener) {
        this.requestId = requestId;
        this.listener = listener;
        this.context = context;
        this.advId = advId;
        countdown = 5;
        Map<String, Object> params = new HashMap<>();
        params.put("rid", requestId);
        params.put("adType", AdStatus.SPLASH);
        params.put("appKey", AdConfig.cjAppKey);
        params.put("adKey", advId);
        // Seconds, not milliseconds: for example, 12345678 ms is sent as 12345.
        params.put("timestamp", System.currentTimeMillis() / 1000);
        RewardApi.postDeviceInfo(context, ApiEndpoints.splashEndpoint, params, new ResponseCallback() {
            @Override
            public void onFailure(IOException e) {
                // The error fields are filled before message 101 is sent, so the handler reads
                // them on the main thread.
                errorCode = "1001";
                errorMessage = "网络获取失败";
                handler.sendEmptyMessage(101);
            }

            @Override
            public void onResponse(String response) {
                AdLog.logVerbose("supply-splash-http", response);
                // Any exception from JSON parsing or BeanParser is reported as code 1002.
                try {
                    parseResponse(context, response, listener);
                } catch (Exception e) {
                    errorCode = "1002";
                    errorMessage = "数据解析错误";
                    handler.sendEmptyMessage(101);
                }
            }
        });
    }

    public final void parseResponse(Context context, String response, SplashListener2 listener) throws Exception {
        JSONObject object = new JSONObject(response);
        // Only code 1 counts as success. A missing code reads as 0 and goes to the error path with
        // code "0", and an absent message becomes "".
        if (object.optInt("code") == 1) {
            bean = BeanParser.parseBean(object.optJSONObject("data"));
            handler.sendEmptyMessage(100);
        } else {
            errorCode = object.optInt("code") + "";
            errorMessage = object.optString("message");
            handler.sendEmptyMessage(101);
        }
    }


    // 100: ad data loaded, build the splash view; 101: report the stored error
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    showSplash(context);
                    break;
                case 101:
                    listener.onError(errorCode, errorMessage);
                    break;
            }
        }
    };


    /**
     * Runs only after message 100, so bean is already parsed. It must run before showIn, which
     * needs splashView.
     */
    public void showSplash(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        splashView = inflater.inflate(R.layout.ly_sup_splash, null);
        ImageView imageView = splashView.findViewById(R.id.iv_one);
        TextView clickView = splashView.findViewById(R.id.tv_click);
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click acts only for action types that AdActionHandler accepts. It then
                // notifies the listener, reports to the click endpoint and performs the bean's
                // action. The whole-view listener below repeats the same steps.
                if (AdActionHandler.isValidActionType(bean.getTp())) {
                    listener.onClick(bean.getTp(), bean.getT_url());
                    sendReport(ApiEndpoints.clickEndpoint);
                    AdActionHandler.handleBeanClick(context, bean);
                }
            }
        });
        if (bean.getTp() == 3) {
            clickView.setText("点击了解更多内容");
        }
        splashView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AdActionHandler.isValidActionType(bean.getTp())) {
                    listener.onClick(bean.getTp(), bean.getT_url());
                    sendReport(ApiEndpoints.clickEndpoint);
                    AdActionHandler.handleBeanClick(context, bean);
                }
            }
        });
        countdownView = splashView.findViewById(R.id.tv_time);
        // An alpha of 125 out of 255 makes the countdown background roughly half transparent.
        countdownView.getBackground().setAlpha(125);
        if (context != null && context.getApplicationContext() != null) {
            AdActionHandler.loadImage(context.getApplicationContext(), imageView, bean.getUrl());
        }
        countdownView.setText("跳过 " + countdown + "s");
        countdownView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing the pending tick stops countdownTask from calling onClose a second time
                // when it reaches zero.
                listener.onClose();
                handler.removeCallbacks(countdownTask);
            }
        });
        // From here splashView is non-null, so showIn will attach it.
        listener.onLoaded();
    }

    /**
     * Does nothing if showSplash has not yet built the view.
     */
    public void showIn(ViewGroup viewGroup) {
        if (splashView != null) {
            // Reports the exposure and starts the countdown once the view is actually visible
            splashView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener stays registered until some part of the view is on screen. It
                    // then removes itself, so exposure is reported and the countdown started only
                    // once.
                    if (splashView.getLocalVisibleRect(new Rect())) {
                        listener.onShow(bean.getTp(), bean.getT_url());
                        sendReport(ApiEndpoints.showEndpoint);
                        handler.postDelayed(countdownTask, 1000);
                        splashView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                }
            });
            // Clears the container so the splash is its only child.
            viewGroup.removeAllViews();
            viewGroup.addView(splashView);
        }
    }

    // Ticks the skip label once per second and closes the splash when it reaches zero
    public Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Starting from 5, the ticks show 4, 3, 2 and 1 one second apart. The fifth tick
            // reaches 0 and calls onClose, about five seconds after showing.
            countdown--;
            if (countdown <= 0) {
                listener.onClose();
                handler.removeCallbacks(this);
            } else {
                countdownView.setText("跳过 " + countdown + "s");
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Every report carries the request and ad ids from requestAd and the bean's uid; userID and
     * extend are sent empty. bean must be set.
     */
    public final void sendReport(String endpoint) {
        Map<String, Object> params = new HashMap<>();
        params.put("requestId", requestId);
        params.put("advId", advId);
        params.put("userID", "");
        params.put("uid", bean.getUid());
        params.put("extend", "");
        RewardApi.postAppEvent(context, endpoint, params);
    }
}
