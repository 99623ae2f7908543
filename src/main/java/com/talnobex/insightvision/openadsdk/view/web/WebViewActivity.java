/*
 * Builds its layout in code, with a tappable title above a WebView that fills the rest, and loads
 * the URL from the intent. Every finished page updates the title and logs the time elapsed since
 * launchTime. Back steps through the WebView history before leaving the activity, and the WebView
 * is destroyed together with the activity.
 */
package com.talnobex.insightvision.openadsdk.view.web;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import ad.core2.InsightLog;

/**
 * An ad's landing page: the page at the "url" extra under a title bar; the time from the click
 * ("launchTime") to the loaded page is logged.
 */
public class WebViewActivity extends Activity {
    public WebView webView;
    public TextView titleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("url");
        // Without a launchTime extra the default is the activity's creation time, so the logged
        // duration then covers only the time from here on.
        long launchTime = getIntent().getLongExtra("launchTime", System.currentTimeMillis());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(this);
        titleView.setTextSize(17);
        titleView.setPadding(32, 32, 32, 32);
        titleView.setText("广告");
        // Tapping the title closes the page.
        titleView.setOnClickListener(v -> finish());
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String pageUrl) {
                // The fixed placeholder text stays in place when the page has no title.
                if (view.getTitle() != null && !view.getTitle().isEmpty()) titleView.setText(view.getTitle());
                // Runs on every finished load, so following links logs again, always measured from
                // the same launchTime.
                InsightLog.logDebug("WebViewActivity", "loaded " + pageUrl + " in " + (System.currentTimeMillis() - launchTime) + " ms");
            }
        });
        root.addView(titleView);
        // Height 0 with weight 1 gives the WebView all the height left below the title.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        // Checked only after the views are built, so webView is never null when onDestroy runs
        // after this early finish.
        if (url == null || url.isEmpty()) {
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) webView.goBack();
        else super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
