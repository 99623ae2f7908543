/*
 * Shows a web page in a WebView and, alongside it, loads an interstitial ad that is displayed as
 * soon as it finishes loading. onCreate reads the ad ids and the target URL from the launching
 * Intent, starts the ad load, configures the WebView and then loads the page. The ids must be read
 * before loadAd and configureWebView run, because both pass them on. Pages can reach a
 * RewardAdBridge under the JavaScript name "sdkManager", while non-http links and downloads are
 * handed to other apps through ACTION_VIEW intents.
 */
package cj.mobile.content;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import cj.ad.ly.R;

import ad.banner.InterstitialLoader;
import ad.callback.AdStateListener;
import app.reward.RewardAdBridge;

public class ContentWebViewActivity extends Activity {
    public WebView webView;
    /**
     * Created with the activity, so one loader serves this screen for its whole lifetime.
     */
    public InterstitialLoader adManager = new InterstitialLoader();
    /**
     * Kept so the anonymous ad listener can pass this activity to show.
     */
    public Activity activity;

    public String rewardId;
    public String interstitialId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ly_activity_content_webview);
        webView = (WebView) findViewById(R.id.web);
        activity = this;
        // A missing extra yields null, which is passed on unchanged to the ad loader, the bridge
        // or loadUrl.
        rewardId = getIntent().getStringExtra("rewardId");
        interstitialId = getIntent().getStringExtra("interstitialId");
        String url = getIntent().getStringExtra("url");
        loadAd();
        configureWebView(webView);
        loadUrl(url);
    }

    public final void loadAd() {
        adManager.load(this, interstitialId, new AdStateListener() {
            @Override
            public void onClose() {
            }

            @Override
            public void onClick() {

            }

            @Override
            public void onLoaded() {
                // The ad is shown at once when loading ends, without waiting for any page event;
                // the other callbacks do nothing.
                adManager.show(activity);
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onError(String code, String msg) {

            }
        });
    }

    @SuppressLint("JavascriptInterface")
    public final void configureWebView(WebView webView) {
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
        webView.setDownloadListener(new ExternalDownloadListener());
        // The bridge gets rewardId as read in onCreate, so assigning the field later does not
        // reach it.
        webView.addJavascriptInterface(new RewardAdBridge(this, webView, rewardId), "sdkManager");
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
                // The prefix test matches both http and https URLs, and returning false keeps them
                // inside this WebView.
                boolean isHttps = url.startsWith("http");
                if (isHttps) {
                    return false;
                } else {
                    // Non-HTTP schemes are handed to an external app
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Clearing the component and selector leaves the system to choose any app
                        // matching the view action and the browsable category.
                        intent.setComponent(null);
                        intent.setSelector(null);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                    // Returning true tells the WebView not to load the URL itself, even when no
                    // app could open it and the exception was swallowed.
                    return true;
                }
            }
        });
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public class ExternalDownloadListener implements DownloadListener {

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
