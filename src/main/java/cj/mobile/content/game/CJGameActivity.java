/*
 * Hosts a web game in a WebView and exposes a JavaScript bridge named "sdkManager" that lets the
 * page drive the native side. Through the bridge the page can switch screen orientation, show or
 * hide a loading dialog, ask for app key and device id, step back or close the activity, and
 * request a reward video ad. Bridge calls arrive off the UI thread, so each one is posted with
 * runOnUiThread before it touches the WebView, the dialog or the activity. Ad progress is reported
 * back to the page as JSON objects passed to the page function loadAdResultCallback, and the
 * parameters to setupGameParams.
 */
package cj.mobile.content.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import cj.ad.ly.R;

import org.json.JSONObject;

import ad.banner.AdSdkManager;
import ad.banner.RewardAdManager;
import ad.callback.RewardListener;
import ad.dialog.LoadingDialog;
import ad.core.AdConfig;

public class CJGameActivity extends Activity {
    public WebView webView;
    /**
     * Kept so the anonymous bridge and listener classes can finish the activity or pass it to the
     * ad manager.
     */
    public Activity activity;
    /**
     * Created once in onCreate; the page alone decides when it is shown and dismissed.
     */
    public LoadingDialog loadingDialog;
    /**
     * Read from the Intent and used for every reward ad request made by the page.
     */
    public String rewardId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_activity_game);
        activity = this;
        webView = findViewById(R.id.web);
        // The on-screen back button and the hardware back key share onBack, so both step back in
        // the page history first.
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBack();
            }
        });
        loadingDialog = new LoadingDialog(activity);
        String url = getIntent().getStringExtra("url");
        String openGameType = getIntent().getStringExtra("type");
        rewardId = getIntent().getStringExtra("rewardId");
        String gameUrl = url;
        if (openGameType != null && !openGameType.equals("") && !openGameType.equals("all")) {
            gameUrl = url + "/" + openGameType;
        }
        // Settings and the bridge are installed before loadUrl so the first page already sees
        // "sdkManager".
        configureWebView();
        webView.loadUrl(gameUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            // The superclass handler is skipped for the back key, so leaving the screen happens
            // only through onBack.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Walks back through the WebView history and finishes the activity only when no earlier page
     * exists.
     */
    public final void onBack() {
        if (webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @SuppressLint("JavascriptInterface")
    public void configureWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDisplayZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        webView.setDownloadListener(new GameDownloadListener());
        webView.addJavascriptInterface(new GameJsBridge(), "sdkManager");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // Cancelling stops loading of a page whose certificate check failed, rather than
                // proceeding.
                handler.cancel();
                super.onReceivedSslError(webView, handler, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The prefix test matches both http and https, which stay in the WebView; any
                // other scheme goes to an external app.
                boolean isHttps = url.startsWith("http");
                if (isHttps) {
                    return false;
                } else {
                    // Non-HTTP schemes are handed to an external app
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                    // Returning true keeps the WebView from loading the URL itself, even when no
                    // app could open it and the exception was swallowed.
                    return true;
                }
            }
        });
    }

    /**
     * Builds an object such as {"appKey":…,"deviceId":…} and runs setupGameParams with it as a
     * JavaScript literal; if a put throws, the fields added so far are still sent.
     */
    public void sendGameParams() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appKey", AdConfig.cjAppKey);
            jsonObject.put("deviceId", AdSdkManager.readDeviceId(CJGameActivity.this));
        } catch (Exception e) {
        }
        // JSONObject.toString produces valid JavaScript object syntax, so the object can be pasted
        // straight into the call.
        webView.loadUrl("javascript:setupGameParams(" + jsonObject + ")");
    }

    /**
     * Each method is registered under "sdkManager" and runs on a WebView background thread, hence
     * the hop to the UI thread in every body.
     */
    public class GameJsBridge {
        @JavascriptInterface
        public void setPortrait() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT.
                    setOrientation(1);
                }
            });
        }

        @JavascriptInterface
        public void setLandscape() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE.
                    setOrientation(0);
                }
            });
        }

        @JavascriptInterface
        public void closeLoading() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Dismissing a dialog that is not showing does nothing, so the page may call
                    // this freely.
                    loadingDialog.dismiss();
                }
            });
        }

        @JavascriptInterface
        public void showLoading() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog.show();
                }
            });
        }

        @JavascriptInterface
        public void cjLoadAnShowRewardVideoAd(String params, String callbackFun) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Each request builds a fresh ad manager with rewardId from the Intent.
                    loadRewardVideoAd(params, callbackFun);
                }
            });
        }

        @JavascriptInterface
        public void getDeviceId() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Despite its name the page gets no return value; the id arrives later through
                    // setupGameParams.
                    sendGameParams();
                }
            });
        }

        @JavascriptInterface
        public void backGame() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Unlike onBack, this never finishes the activity when there is no history.
                    webView.goBack();
                }
            });
        }

        @JavascriptInterface
        public void backInGame() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Closes the whole screen at once, whatever the WebView history holds.
                    activity.finish();
                }
            });
        }
    }

    /**
     * Takes an ActivityInfo orientation constant, as passed by the bridge.
     */
    public final void setOrientation(int i) {
        setRequestedOrientation(i);
    }

    /**
     * Only the given activity's UI thread is used; the event always goes to this activity's
     * webView field.
     */
    public void sendEventToJs(Activity activity, JSONObject jsonObject) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For example, a load event runs
                // loadAdResultCallback({"eventType":"onLoad","adType":"rewardVideo"}).
                webView.loadUrl("javascript:loadAdResultCallback(" + jsonObject + ")");
            }
        });
    }

    public void loadRewardVideoAd(String params, String callbackFun) {
        // A new manager per request means overlapping requests keep separate listeners and report
        // events independently.
        RewardAdManager adManager = new RewardAdManager();
        adManager.setListener(new RewardListener() {
            @Override
            public void onLoaded() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("eventType", "onLoad");
                    jsonObject.put("adType", "rewardVideo");
                    sendEventToJs(activity, jsonObject);
                } catch (Exception e) {
                }
                // Auto show is off below, so the ad is shown only here, after the page has been
                // told it loaded.
                adManager.show(activity);
            }

            @Override
            public void onShow() {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("eventType", "onShow");
                    jsonObject.put("adType", "rewardVideo");
                    sendEventToJs(activity, jsonObject);
                } catch (Exception e) {
                }
            }

            @Override
            public void onReward(String s) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("eventType", "onReward");
                    jsonObject.put("adType", "rewardVideo");
                    // The string passed with the reward is forwarded to the page as requestId.
                    jsonObject.put("requestId", s);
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
                    // The completion callback is reported under the event name onVideoEnd, not
                    // onComplete.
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

            @Override
            public void onError(String s, String s1) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("eventType", "onError");
                    jsonObject.put("adType", "rewardVideo");
                    // The error code and message are forwarded to the page unchanged.
                    jsonObject.put("code", s);
                    jsonObject.put("msg", s1);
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
        });
        // Listener, auto show and context are all set before loadReward so that no callback finds
        // them unset.
        adManager.setAutoShow(false);
        adManager.setContext(activity);
        adManager.loadReward(rewardId);
    }

    public class GameDownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Nothing is downloaded here; the URL is passed to an app chosen by the system.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
        }

    }
}
