/*
 * Connects a WebView page to a reward video ad. JavaScript calls backInGame to close the activity
 * or loadRewardAdInGame to request an ad, and each ad event is sent back by calling the page
 * function loadAdResultCallbackInGame with a JSON object. On each call, showRewardVideo installs a
 * new listener on the RewardAdManager, then shows the ad, waits for it, or starts loading it. The
 * loadPending flag links that request to the later onLoaded callback, which then shows the ad.
 * Rewards are also forwarded to the static listener in RewardAdHolder.
 */
package app.reward;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import ad.banner.RewardAdManager;

import ad.callback.RewardListener;

import ad.dialog.LoadingDialog;

/**
 * 激励广告-游戏关卡加载，Js桥接
 */
public class RewardAdBridge {

    public Activity activity;
    public WebView webView;

    //广告管理器
    public RewardAdManager adManager;

    // 加载动画
    public LoadingDialog loadingDialog;

    // 广告请求挂起标志
    public boolean loadPending;

    // 广告位ID
    public String slotId;

    public RewardAdBridge(Activity activity, WebView webView, String slotId) {
        this.activity = activity;
        // The manager comes from getInstance, and showRewardVideo replaces its listener on every
        // call.
        this.adManager = RewardAdManager.getInstance();
        this.loadingDialog = new LoadingDialog(activity);
        this.webView = webView;
        this.slotId = slotId;
    }

    /**
     * 关闭当前的Activity
     */
    @JavascriptInterface
    public void backInGame() {
        // JavascriptInterface methods run on a WebView background thread, so finishing the
        // activity is posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        });
    }

    /**
     * 显示激励广告
     */
    @JavascriptInterface
    public void loadRewardAdInGame(final int index) {
        // Also hops to the UI thread, because showRewardVideo shows a dialog. The page's index is
        // carried unchanged into the onReward event, so the page can match the reward to its
        // request.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showRewardVideo(index);
            }
        });
    }

    /**
     * Taking index as Object lets JSONObject.put store it in whatever type it arrives as; from the
     * bridge it is a boxed Integer.
     */
    public final void showRewardVideo(final Object index) {
        // The dialog stays up until onShow or onError dismisses it.
        loadingDialog.show();

        // The anonymous listener captures this call's index. A later call installs a new listener
        // that replaces this one.
        adManager.setListener(new RewardListener() {
            @Override
            public void onLoaded() {
                JSONObject jsonObject = new JSONObject();
                // Any exception while building or sending the JSON is swallowed, so the page
                // simply gets no event; every callback below uses the same pattern.
                try {
                    jsonObject.put("eventType", "onLoad");
                    jsonObject.put("adType", "rewardVideo");
                    sendEventToJs(activity, jsonObject);
                } catch (Exception e) {
                }

                // The ad is shown only when a request is waiting. A load that finishes with no
                // pending request only notifies the page.
                if (loadPending) {
                    loadPending = false;
                    adManager.show(activity);
                }
            }

            @Override
            public void onShow() {
                loadingDialog.dismiss();

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("eventType", "onShow");
                    jsonObject.put("adType", "rewardVideo");
                    sendEventToJs(activity, jsonObject);
                } catch (Exception e) {
                }
            }

            @Override
            public void onClick() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("eventType", "onClick");
                    jsonObject.put("adType", "rewardVideo");
                    sendEventToJs(activity, jsonObject);
                } catch (Exception e) {
                }
            }

            @Override
            public void onReward(String requestId) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("eventType", "onReward");
                    jsonObject.put("adType", "rewardVideo");
                    jsonObject.put("requestId", requestId);
                    jsonObject.put("index", index);
                    sendEventToJs(activity, jsonObject);
                } catch (Exception e) {
                }
                // After the page is told, the app-wide holder listener, if one is set, receives
                // the same request ID.
                if (RewardAdHolder.rewardListener != null) {
                    RewardAdHolder.rewardListener.onReward(requestId);
                }
            }

            @Override
            public void onError(String code, String message) {
                loadingDialog.dismiss();

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("eventType", "onError");
                    jsonObject.put("adType", "rewardVideo");
                    // The SDK's error code and message reach the page as the strings code and msg.
                    jsonObject.put("code", code);
                    jsonObject.put("msg", message);
                    sendEventToJs(activity, jsonObject);
                } catch (Exception e) {
                }
            }

            @Override
            public void onVideoStart() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("eventType", "onVideoStart");
                    jsonObject.put("adType", "rewardVideo");
                    sendEventToJs(activity, jsonObject);
                } catch (Exception e) {
                }
            }

            @Override
            public void onComplete() {
                JSONObject jsonObject = new JSONObject();
                try {
                    // Completion is reported to the page under the name onVideoEnd.
                    jsonObject.put("eventType", "onVideoEnd");
                    jsonObject.put("adType", "rewardVideo");
                    sendEventToJs(activity, jsonObject);
                } catch (Exception e) {
                }

            }

            @Override
            public void onClose() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("eventType", "onClose");
                    jsonObject.put("adType", "rewardVideo");
                    sendEventToJs(activity, jsonObject);
                } catch (Exception e) {
                }
            }
        });

        // There are three cases. When isPlatActive is true, the ad is shown at once. When isReady
        // is true, the request is only marked pending and onLoaded shows the ad. Otherwise the
        // request is marked pending, the manager gets this activity, and loading of slotId starts,
        // so onLoaded shows the ad when it arrives.
        if (adManager.isPlatActive()) {
            adManager.show(activity);
        } else if (adManager.isReady()) {
            loadPending = true;
        } else {
            loadPending = true;
            adManager.setContext(activity);
            adManager.loadReward(slotId);
        }
    }

    /**
     * 发送给js数据，通知关卡加载广告返回状态
     */
    public void sendEventToJs(Activity activity, JSONObject jsonObject) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The JSON object's toString is placed inside a javascript: URL, so the page
                // receives it as an object literal argument. The call is posted to the UI thread
                // because WebView methods must run there.
                webView.loadUrl("javascript:loadAdResultCallbackInGame(" + jsonObject + ")");
            }
        });
    }
}
