/*
 * Shows one article, either from inline HTML or from a URL, in a web view and continues the reward
 * countdown handed over by CJNewsActivity. An interstitial ad is loaded on creation and shown as
 * soon as it is ready. Scrolling the page opens a 5 s window during which the remaining time
 * counts down in 50 ms steps. Leaving through back(View) returns the remaining time and reward
 * state with result code 100.
 */
package cj.mobile.content.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cj.ad.ly.R;
import cj.mobile.view.ScrollWebView;

import ad.banner.InterstitialLoader;

import app.reward.RewardAdHolder;

import ad.callback.AdStateListener;

import ui.layout.BoundsCallback;

public class NewsDetailsActivity extends Activity {
    public String htmlData;
    public String url;
    public String interstitialId;
    public Activity activity;
    public InterstitialLoader interstitialAd = new InterstitialLoader();

    /**
     * Milliseconds left, taken from the list screen and returned to it on back.
     */
    public int downTime;
    public int readCount = 3;
    /**
     * Articles read so far, as counted by the list screen; it does not change on this page.
     */
    public int clickCount;
    /**
     * Starts at 5000, so the first 5 s on the page count down even before any scroll.
     */
    public int cooldown = 5000;
    public boolean isReward = false;

    public ScrollWebView webView;
    public TextView rewardView;

    public void back(View view) {
        // Stops the ticker so downTime is fixed at the value sent back.
        mHandler.removeMessages(1);
        Intent intent = new Intent();
        intent.putExtra("downTimeNow", downTime);
        intent.putExtra("isReward", isReward);
        // CJNewsActivity only restores downTime and isReward when it receives this code.
        setResult(100, intent);
        finish();
    }

    // The countdown only advances while the cooldown set by scrolling is still running
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Unlike the list screen, idle checks here repeat every 50 ms rather than every
            // second.
            if (downTime > 0 && cooldown <= 0) {
                String tv = "继续浏览" + (downTime / 1000) + "秒并且阅读" + readCount + "篇新闻即可获得奖励，" + clickCount + "/" + readCount + "篇";
                rewardView.setText(tv);
                mHandler.sendEmptyMessageDelayed(1, 50);
                return;
            }
            // Completing the goals on this page sends the reward here; isReward false is then
            // passed back so the list screen keeps the line hidden.
            if (downTime <= 0 && clickCount >= readCount) {
                if (RewardAdHolder.rewardListener != null) {
                    RewardAdHolder.rewardListener.onReward("");
                }
                rewardView.setVisibility(View.GONE);
                isReward = false;
                Toast.makeText(activity, "任务完成", Toast.LENGTH_SHORT).show();
                return;
            }
            if (downTime > 0) {
                downTime = downTime - 50;
            }
            // Example: with downTime 60000 and the initial cooldown of 5000, 100 ticks leave 55000
            // ms and stop the countdown until the next scroll.
            cooldown = cooldown - 50;
            String tv = "继续浏览" + (downTime / 1000) + "秒并且阅读" + readCount + "篇新闻即可获得奖励，" + clickCount + "/" + readCount + "篇";
            rewardView.setText(tv);
            mHandler.sendEmptyMessageDelayed(1, 50);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ly_activity_news_details);

        activity = this;

        htmlData = getIntent().getStringExtra("html_data");
        url = getIntent().getStringExtra("url");
        interstitialId = getIntent().getStringExtra("interstitialId");
        // Already in milliseconds here, unlike the list screen's seconds extra.
        downTime = getIntent().getIntExtra("downTimeNow", 60 * 1000);
        clickCount = getIntent().getIntExtra("clickCountNow", 0);
        readCount = getIntent().getIntExtra("readCount", 3);
        isReward = getIntent().getBooleanExtra("isReward", false);

        webView = findViewById(R.id.web);
        rewardView = findViewById(R.id.tv_reward);

        setupWebView(webView);
        loadContent(webView, url, htmlData);
        loadInterstitialAd();
        // Every scroll callback restarts the full 5 s window; the reported bounds are not used.
        webView.setScrollListener(new BoundsCallback() {
            @Override
            public void onRect(int l, int t, int r, int b) {
                cooldown = 5 * 1000;
            }
        });

        // A finished or non-reward session does not show the line or start the ticker.
        if (isReward) {
            rewardView.setVisibility(View.VISIBLE);
            mHandler.sendEmptyMessageDelayed(1, 50);
        }
    }

    public final void loadInterstitialAd() {
        // The ad is shown as soon as it loads; errors and other events are ignored, so the page
        // works without it.
        interstitialAd.load(activity, interstitialId, new AdStateListener() {
            @Override
            public void onLoaded() {
                interstitialAd.show(activity);
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onClick() {

            }

            @Override
            public void onClose() {

            }

            @Override
            public void onError(String statusCode, String errorMsg) {

            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView(WebView webView) {
        final WebSettings mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        // Pinch zoom stays on through the built-in controls while their on-screen buttons are
        // hidden.
        mWebSettings.setDisplayZoomControls(false);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        // Wide viewport with overview mode fits the page's width to the screen.
        mWebSettings.setUseWideViewPort(true);

        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        webView.setDownloadListener(new ExternalDownloadListener());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError
                    sslError) {
                // The load is cancelled on any certificate error, and the super call cancels as
                // well.
                sslErrorHandler.cancel();
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                //重定向
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });
    }

    public final void loadContent(WebView webView, String url, String htmlData) {
        if (htmlData == null || htmlData.equals("")) {
            if (url.indexOf("http") != 0) {
                url = "https://" + url;
            }
            webView.loadUrl(url);
        } else {
            if (htmlData.contains("src=\"//")){
                htmlData = htmlData.replaceAll("src=\"//", "src=\"http://");
            }
            webView.loadDataWithBaseURL(null, htmlData, "text/html", "utf-8", null);
        }
    }

    /**
     * Files are not downloaded in the web view; the link is handed to an external app through
     * ACTION_VIEW.
     */
    public class ExternalDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);//跳转到浏览器下载
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // All key events are consumed; the page is left through back(View)
        return true;
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
