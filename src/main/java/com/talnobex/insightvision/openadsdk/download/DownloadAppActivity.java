/*
 * Shows an ad app's details in a panel whose height is animated, and drives that app's download
 * from the same screen. onCreate sizes and opens the panel. handleIntent then reads the
 * DownloadData extra, picks the starting page, obtains the shared download task and registers this
 * activity as a download listener. Download callbacks are filtered to this app and forwarded as
 * message codes to uiHandler, and handleMessage refreshes the button or progress views from the
 * task. A WebView created 300 ms after the views serves URL-based permission and privacy pages.
 * Closing shrinks the panel to zero height before the activity finishes.
 */
package com.talnobex.insightvision.openadsdk.download;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cj.ad.ly.R;
import cj.mobile.download.DownloadTaskManager;

import com.talnobex.insightvision.openadsdk.image.IImageCallBack;
import com.talnobex.insightvision.openadsdk.image.util.ImageConfig;
import com.talnobex.insightvision.openadsdk.proxy.InsightProxy;
import com.talnobex.insightvision.openadsdk.utils.DimenUtil;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import ad.core2.ClickDebouncer;
import ad.core2.DeviceInfoUtil;
import ad.core2.DownloadListener2;
import ad.core2.DownloadTask;
import ad.core2.AppInfoUtil;
import ad.core2.InsightLog;
import ad.core2.NetworkUtils;
import ad.core2.DownloadInfo;
import ad.core2.WeakHandler;
import adcore.ViewUtil;

public class DownloadAppActivity extends Activity implements View.OnClickListener, DownloadListener2, WeakHandler.Callback2 {

    // 上下文
    public Context context;
    // 父容器
    public RelativeLayout rootPanel;
    // 内容Panel
    public RelativeLayout contentPanel;
    // 顶部标题
    public TextView titleView;
    // 关闭按钮
    public View closeView;
    // 顶部分割线view
    public View topSeparator;
    // ScrollView
    public ScrollView contentScrollView;
    // 主Panel
    public RelativeLayout mainPanel;
    // app logo view
    public ImageView logoView;
    // app 名称view
    public TextView appNameView;
    // app 描述view
    public TextView appDescView;
    // app 详细信息view
    public TextView appDetailView;
    // 应用功能说明view
    public TextView functionDetailView;
    // 应用隐私说明view
    public TextView privacyDetailView;
    // 应用权限列表view
    public TextView permissionDetailView;
    // app 功能/权限/隐私详情说明 view
    public RelativeLayout textDetailPanel;
    // app 功能/权限/隐私详情说明 view
    public TextView detailDescView;
    // webView 用于H5隐私说明
    public WebView webView;
    // 底部分割线view
    public View bottomSeparator;
    /**
     * Holds the download button and the progress views; switchPage sets its visibility from
     * showBottomButton on every page change.
     */
    public LinearLayout bottomPanel;
    // 返回上一级button
    public TextView backLastStepView;
    // 下载按钮
    public TextView normalDownloadView;
    // 下载进度条
    public ProgressBar progressBar;
    // 下载状态
    public TextView progressTextView;
    // 标题和辅助按钮对齐的barrier
    public View barrierView;

    // 弹窗的宽高
    public int dialogWidth = 0;
    /**
     * Target panel size computed in updateContentSize from the screen size and device type.
     */
    public int dialogHeight = 0;
    /**
     * Last screen size seen by updateContentSize; an unchanged size makes it return before
     * touching the layout, and the initial 0 makes the first call always compute.
     */
    public int contentWidth;
    public int contentHeight;

    // 当前页面的浏览记录
    public int currentPage = -1;

    /**
     * 展示底部下载按钮/进度条
     */
    public boolean showBottomButton = true;

    /**
     * showAnimator opens the panel and heightAnimator closes it; each listener is created once and
     * reused by later animators of the same kind.
     */
    public ValueAnimator showAnimator;
    public ValueAnimator.AnimatorUpdateListener showListener;
    public ValueAnimator heightAnimator;
    public ValueAnimator.AnimatorUpdateListener closeListener;

    // 接受ui线程的消息
    public WeakHandler uiHandler;

    // 当前下载任务
    public DownloadTask downloadTask;
    // 匹配的下载数据
    public DownloadData downloadData;
    // app info数据
    public AppInfo2 appInfo;

    // 点击下载/继续下载弹窗二次确认
    public boolean wifiConfirmed = false;

    // 广告app的描述
    public String cachedDescription = "";
    // 广告app的logo截图
    public Bitmap screenshot;

    /**
     * Main-thread handler used only to delay WebView creation after the views are bound.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Set in initWebView; the WebView is constructed from this reference.
     */
    public WeakReference<DownloadAppActivity> activityRef;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before initViews binds the views, and initViews must run
        // before startShowAnimation and handleIntent, which both write to those views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fanti_activity_download_app);

        // Application context, used for toasts, image loading and dp conversion rather than this
        // activity.
        context = InsightProxy.getApplication();
        uiHandler = new WeakHandler(this);

        initViews();
        // Starts the panel at height 0 and grows it to dialogHeight; handleIntent may finish the
        // activity while this runs.
        startShowAnimation();
        handleIntent(getIntent());
        // Cutout mode and system UI flags are applied after the content is set up.
        setupWindow();
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly; the close animation's listener calls finish once the
        // height falls below 10 px.
        startCloseAnimation();
    }

    /**
     * Page numbers used by switchPage: 0 is the summary, 1 the function text, 2 the permission
     * list and 3 the privacy statement.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // rootPanel's listener is removed at the end of initViews, so only the close view reaches
        // this branch; contentPanel is registered but has no branch, so taps on it are consumed
        // without action.
        if (id == R.id.rootPanel || id == R.id.fanti_ad_close_view) {
            startCloseAnimation();
            trackEvent("clickCloseDialog", downloadData, null);
        } else if (id == R.id.functionDetail) {
            switchPage(1);
        } else if (id == R.id.permissionDetail) {
            switchPage(2);
        } else if (id == R.id.privacyDetail) {
            switchPage(3);
        } else if (id == R.id.normalAppDownload) {
            // 处理下载
            handleDownloadAction();
        } else if (id == R.id.backLastStep) {
            switchPage(0);
        } else if (id == R.id.downloadProgressText) {
            // 处理点击延迟
            if (downloadTask != null && !ClickDebouncer.isFastClick()) {
                // While downloading, execute() is called and logged as a stop; otherwise prepare()
                // is called and logged as a resume.
                if (downloadTask.isDownloading()) {
                    InsightLog.logDebug("DownloadAppActivity", "downloadTask.stop");
                    downloadTask.execute();
                    trackEvent("clickPauseDownload", downloadData, null);
                } else {
                    InsightLog.logDebug("DownloadAppActivity", "downloadTask.resume");
                    downloadTask.prepare();
                    trackEvent("clickResumeDownload", downloadData, null);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Defers the resize by 100 ms through uiHandler; MSG_LANDSCAPE calls
        // updateContentSize(false), which sets both width and height because no animation is
        // running.
        uiHandler.sendEmptyMessageDelayed(MSG_LANDSCAPE, 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering first stops download callbacks from posting new UI messages while the
        // views are torn down.
        DownloadTaskManager.getInstance().removeListener(this);
        contentPanel.removeView(webView);
        if (webView != null) {
            // Page scripts and loading are stopped and child views removed before destroy()
            // releases the WebView.
            webView.evaluateJavascript("window.stop();", null);
            webView.stopLoading();
            webView.onPause();
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }

        // 停止并清理动画
        if (heightAnimator != null) {
            // Cancelling alone would leave the listeners attached, so they are removed as well to
            // keep later frames from resizing or finishing this activity.
            heightAnimator.cancel();
            heightAnimator.removeAllUpdateListeners();
            heightAnimator = null;
        }

        if (showAnimator != null) {
            showAnimator.cancel();
            showAnimator.removeAllUpdateListeners();
            showAnimator = null;
        }

        // 移除Handler消息
        if (uiHandler != null) {
            // Clears pending messages, including the delayed MSG_LANDSCAPE and
            // MSG_DOWNLOAD_CANCELED_105, so none arrive after destruction.
            uiHandler.removeCallbacksAndMessages(null);
        }

        // 下载中则停止下载任务
        if (downloadTask != null && downloadTask.isDownloading()) {
            // execute() is the same call the progress-text toggle makes while a download is
            // running.
            downloadTask.execute();
        }

        InsightLog.logDebug("LeakCanary", "DownloadAppActivity onDestroy");
    }

    @Override
    public void onNewIntent(Intent intent) {
        // 处理新的Intent
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    /**
     * Codes 100 to 105 come from the download callbacks through sendUiMessage or uiHandler; 106
     * comes from onConfigurationChanged.
     */
    private static final int MSG_UPDATE_PROGRESS_100 = 100;
    private static final int MSG_INSTALL_ERROR_101 = 101;
    private static final int MSG_DOWNLOAD_STARTED_102 = 102;
    private static final int MSG_DOWNLOAD_FINISHED_103 = 103;
    private static final int MSG_DOWNLOAD_PAUSED_104 = 104;
    private static final int MSG_DOWNLOAD_CANCELED_105 = 105;
    private static final int MSG_LANDSCAPE = 106;

    @Override
    public void handleMessage(Message msg) {
        // The start and progress codes both re-read progress from the task, and the error code
        // ignores arg1 and obj, showing a fixed toast before refreshing the button. Pause only
        // changes the progress text, and cancel closes the screen without the animation.
        if (msg != null) {
            int what = msg.what;
            switch (what) {
                case MSG_UPDATE_PROGRESS_100:
                case MSG_DOWNLOAD_STARTED_102:
                    updateProgress();
                    break;
                case MSG_INSTALL_ERROR_101:
                    Toast.makeText(context, "下载失败，请检查下载地址是否正确!", Toast.LENGTH_SHORT).show();
                    // 更新按钮状态
                    updateButtonState();
                    break;
                case MSG_DOWNLOAD_FINISHED_103:
                    // 更新按钮状态
                    updateButtonState();
                    break;
                case MSG_DOWNLOAD_PAUSED_104:
                    progressTextView.setText("继续下载");
                    break;
                case MSG_DOWNLOAD_CANCELED_105:
                    finish();
                    break;
                case MSG_LANDSCAPE:
                    updateContentSize(false);
                    break;
                default:
                    break;
            }
        }
    }

    public final void trackEvent(String adEvent, DownloadData data, HashMap<String, String> extraParams) {
    }

    @Override
    public void onDownloadTaskCreate(DownloadInfo downloadInfo) {
        // The manager is a shared singleton that reports every download to each listener, so every
        // callback first drops events that do not match this activity's appInfo.
        if (!DownloadTaskManager.isSameDownload(downloadInfo, appInfo)) {
            return;
        }
        InsightLog.logDebug("DownloadAppActivity", "onDownloadTaskCreate: " + downloadInfo);
    }

    @Override
    public void onDownloadStart(DownloadInfo downloadInfo) {
        if (!DownloadTaskManager.isSameDownload(downloadInfo, appInfo)) {
            return;
        }
        // The notification takes the logo bitmap cached by captureScreenshot; it is skipped when
        // appInfo is null.
        sendUiMessage(MSG_DOWNLOAD_STARTED_102, 0, 0, null);
        InsightLog.logDebug("DownloadAppActivity", "onDownloadStart: ");
        if (appInfo != null) {
            DownloadTaskManager.getInstance().addNotification(appInfo.getDownloadUrl(), appInfo.getAppName(), captureScreenshot());
        }
    }

    @Override
    public void onDownloadPause(DownloadInfo downloadInfo, boolean close) {
        if (!DownloadTaskManager.isSameDownload(downloadInfo, appInfo)) {
            return;
        }
        InsightLog.logDebug("DownloadAppActivity", "onDownloadPause: " + close);
        sendUiMessage(MSG_DOWNLOAD_PAUSED_104, 0, 0, null);
    }

    @Override
    public void onDownloadFinish(DownloadInfo downloadInfo, boolean autoInstall, long duration, String cachePath) {
        if (!DownloadTaskManager.isSameDownload(downloadInfo, appInfo)) {
            return;
        }
        sendUiMessage(MSG_DOWNLOAD_FINISHED_103, 0, 0, null);
        InsightLog.logDebug("DownloadAppActivity", "onDownloadFinish: " + autoInstall + ", elapsed = " + duration + ", cachePath = " + cachePath);
    }

    @Override
    public void onDownloadInstalled(DownloadInfo downloadInfo) {
        if (!DownloadTaskManager.isSameDownload(downloadInfo, appInfo)) {
            return;
        }
        InsightLog.logDebug("DownloadAppActivity", "onDownloadInstalled: ");
    }

    @Override
    public void onDownloadDeleted(DownloadInfo downloadInfo) {
        if (!DownloadTaskManager.isSameDownload(downloadInfo, appInfo)) {
            return;
        }
        // Deletion closes the screen after 100 ms through MSG_DOWNLOAD_CANCELED_105.
        uiHandler.sendEmptyMessageDelayed(MSG_DOWNLOAD_CANCELED_105, 100);
    }

    @Override
    public void onDownloadCancel(DownloadInfo downloadInfo) {
        if (!DownloadTaskManager.isSameDownload(downloadInfo, appInfo)) {
            return;
        }
        InsightLog.logDebug("DownloadAppActivity", "onDownloadCancel: ");
    }

    @Override
    public void onDownloadError(DownloadInfo downloadInfo, int code, String errorMsg) {
        if (!DownloadTaskManager.isSameDownload(downloadInfo, appInfo)) {
            return;
        }
        // The error code travels in arg1 and the message text in obj.
        sendUiMessage(MSG_INSTALL_ERROR_101, code, 0, errorMsg);
        InsightLog.logDebug("DownloadAppActivity", "onDownloadError: " + code + ", error = " + errorMsg);
    }

    @Override
    public void onDownloadProgress(DownloadInfo downloadInfo, long progressBytes, long totalBytes) {
        if (!DownloadTaskManager.isSameDownload(downloadInfo, appInfo)) {
            return;
        }
        // Byte counts are cast to int, so values above Integer.MAX_VALUE wrap; handleMessage
        // ignores the args and reads progress from the task, so the display is unaffected.
        sendUiMessage(MSG_UPDATE_PROGRESS_100, (int) progressBytes, (int) totalBytes, null);
    }

    /**
     * 更新content content size
     *
     * @param updateHeight 为 true 时只更新宽度，高度交由动画设置
     */
    private void updateContentSize(boolean updateHeight) {
        // System UI flags are reapplied on every call, even when the size check below returns
        // early.
        updateSystemUi();
        // 获取改变后的宽高度
        int screenWidth = DeviceInfoUtil.getScreenWidth(context);
        int screenHeight = DeviceInfoUtil.getScreenHeight(context);
        InsightLog.logDebug("DownloadAppActivity", "updateContentSize: width = " + screenWidth + ", height = " + screenHeight);
        if (screenWidth == contentWidth && screenHeight == contentHeight) {
            return;
        }
        contentWidth = screenWidth;
        contentHeight = screenHeight;
        // 弹窗高度默认为屏幕高度的70%
        dialogHeight = (int) (screenHeight * 0.7f);
        // Tablets use the same caps in either orientation. Landscape phones are capped the same
        // way: with 375 dp converting to 1125 px on a 2340×1080 screen, the width is min(2340,
        // 1125) = 1125 and the height is min(864, the 500 dp pixel value). Portrait phones get the
        // full width and 55 % of the height, e.g. 1080×2340 gives 1080×1287.
        if (InsightProxy.isPad()) {
            dialogWidth = Math.min(contentWidth, DimenUtil.dp2px(context, 375));
            dialogHeight = Math.min((int) (contentHeight * 0.8f), DimenUtil.dp2px(context, 500));
            ViewUtil.setViewsVisible(true, barrierView);
        } else {
            if (screenWidth > screenHeight) {
                // 横屏
                dialogWidth = Math.min(screenWidth, DimenUtil.dp2px(context, 375));
                dialogHeight = Math.min((int) (contentHeight * 0.8f), DimenUtil.dp2px(context, 500));
                ViewUtil.setViewsVisible(false, barrierView);
            } else {
                // 竖屏
                dialogWidth = screenWidth;
                dialogHeight = (int) (screenHeight * 0.55f);
                ViewUtil.setViewsVisible(true, barrierView);
            }
        }

        // When updateHeight is true, as from startShowAnimation, the height is left for the show
        // animation to drive up from 0.
        ViewGroup.LayoutParams layoutParams = contentPanel.getLayoutParams();
        layoutParams.width = dialogWidth;
        if (!updateHeight) {
            layoutParams.height = dialogHeight;
        }
        contentPanel.setLayoutParams(layoutParams);
    }

    /**
     * Static listener holding only a weak reference, so a running animation does not keep the
     * activity alive. For "close" it finishes the activity once the animated height drops below 10
     * px; the isFinishing check then ignores the remaining frames.
     */
    public static class HeightAnimationListener implements ValueAnimator.AnimatorUpdateListener {

        public String action;
        public final WeakReference<DownloadAppActivity> activityRef;

        public HeightAnimationListener(DownloadAppActivity activity, String action) {
            activityRef = new WeakReference<>(activity);
            this.action = action;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            DownloadAppActivity activity = activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            // ValueAnimator.ofInt yields Integer values, so the cast is exact.
            int currentHeight = (int) animation.getAnimatedValue();
            activity.setPanelHeight(currentHeight);
            if ("close".equals(this.action) && currentHeight < 10) {
                activity.finish();
            }
        }
    }

    /**
     * 设置 Panel 高度，配合 animation 做动画
     */
    public void setPanelHeight(int height) {
        // Called every animation frame; each call re-applies the layout params to trigger a new
        // layout pass.
        ViewGroup.LayoutParams layoutParams = contentPanel.getLayoutParams();
        layoutParams.height = height;
        contentPanel.setLayoutParams(layoutParams);
    }

    /**
     * logo截图
     */
    public Bitmap captureScreenshot() {
        // The first successful capture is cached and reused for every later notification.
        if (screenshot != null) {
            return screenshot;
        }
        if (logoView != null) {
            logoView.setDrawingCacheEnabled(true);
            Bitmap drawingCache = logoView.getDrawingCache();
            // A null cache, for example before the logo has been laid out, returns null without
            // caching, so a later call can try again.
            if (drawingCache == null) {
                logoView.setDrawingCacheEnabled(false);
                return null;
            }
            // The copy is taken before the cache is disabled, because disabling it releases the
            // view's cached bitmap.
            screenshot = drawingCache.copy(Bitmap.Config.ARGB_8888, false);
            logoView.setDrawingCacheEnabled(false);
            return screenshot;
        }
        return null;
    }

    public final String buildDescription(AppInfo2 appInfo) {
        // Only a non-empty result counts as cached, so an app with none of the three fields
        // rebuilds an empty string on every call.
        if (!TextUtils.isEmpty(cachedDescription)) {
            return cachedDescription;
        }

        // The null check is on the parameter while the fields are read from the appInfo field;
        // switchPage passes that field, so they are the same object.
        if (appInfo == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(this.appInfo.getAppVersion())) {
            sb.append("版本号：").append(this.appInfo.getAppVersion()).append("\n");
        }
        if (!TextUtils.isEmpty(this.appInfo.getAppUpdateTime())) {
            sb.append("更新时间：").append(this.appInfo.getAppUpdateTime()).append("\n");
        }
        if (!TextUtils.isEmpty(this.appInfo.getAppDeveloperName())) {
            sb.append("开发者：").append(this.appInfo.getAppDeveloperName()).append("\n");
        }
        // Each present field adds a labelled line ending in a newline, and trim removes the final
        // one; with only version and developer set, the result is two lines with no trailing
        // newline.
        return cachedDescription = sb.toString().trim();
    }

    /**
     * 解析intent数据
     */
    public final void handleIntent(Intent intent) {
        // A missing intent, missing extras, a wrong data type, missing app info or no obtainable
        // task each end the activity.
        if (intent == null) {
            finish();
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            finish();
            return;
        }
        Serializable serializable = extras.getSerializable("data");
        // Only the exact string "1" shows the download controls; an absent key defaults to "1",
        // while any other value hides them.
        showBottomButton = "1".equals(extras.getString("bottomDownloadButton", "1"));
        int selectPage = extras.getInt("selectPage", 0);
        if (serializable instanceof DownloadData) {
            downloadData = (DownloadData) serializable;
            appInfo = downloadData.getAppInfo();
            if (appInfo == null) {
                this.finish();
                return;
            }
            // The page is rendered before the task is looked up, and switchPage needs appInfo and
            // downloadData, which are set just above.
            switchPage(selectPage);
            // 创建或查找现有下载任务
            downloadTask = DownloadTaskManager.getInstance().obtainTask(downloadData);
            if (downloadTask == null) {
                this.finish();
                return;
            }
            // With the bottom controls hidden, the download is not started, the button is not
            // refreshed and no listener is registered, so this screen receives no download events.
            if (!showBottomButton) {
                return;
            }
            downloadTask.startDownload();
            // 更新按钮状态
            updateButtonState();
            // 注册监听器
            DownloadTaskManager.getInstance().addListener(this);
            // 清除缓存的描述
            cachedDescription = null;
        } else {
            this.finish();
        }
    }

    public final void loadLogo(String url) {
        // The logo stays hidden until the image loads; on failure the bitmap is cleared and the
        // view stays hidden.
        logoView.setVisibility(View.GONE);
        ImageConfig config = new ImageConfig.Builder(context).url(url).build();
        InsightProxy.getInstance().getImageLoader().load(config, new IImageCallBack() {
            public final WeakReference<DownloadAppActivity> activityRef = new WeakReference<>(DownloadAppActivity.this);

            @Override
            public void onSuccess(Bitmap bitmap) {
                Activity activity = activityRef.get();
                // The callback may arrive after the activity has been closed, so a collected or
                // finishing activity is skipped.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                getLogoView(DownloadAppActivity.this).setImageBitmap(bitmap);
                getLogoView(DownloadAppActivity.this).setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String message) {
                Activity activity = activityRef.get();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                getLogoView(DownloadAppActivity.this).setImageBitmap(null);
            }
        });
    }

    public final void switchPage(int page) {
        // Repeating the current page does nothing, so navigating back to page 0 from page 0 does
        // not reload the logo or reset the scroll.
        if (currentPage == page) {
            return;
        }
        ViewUtil.setViewsVisible(showBottomButton, bottomPanel, bottomSeparator);
        currentPage = page;

        if (page == 0) {
            titleView.setText("应用简介");
            ViewUtil.setViewsVisible(true, mainPanel, contentScrollView);
            // 添加判空
            if (webView != null) {
                ViewUtil.setViewsVisible(false, textDetailPanel, webView, backLastStepView);
            }
            // logo加载
            loadLogo(appInfo.getAppIconUrl());
            // appName to UI
            appNameView.setText(appInfo.getAppName());
            // app title to UI
            String appDesc = downloadData.getTitle();
            appDescView.setText(appDesc);
            ViewUtil.setViewsVisible(!TextUtils.isEmpty(appDesc), appDescView);
            // app info to UI
            String appDetail = buildDescription(appInfo);
            appDetailView.setText(appDetail);
            ViewUtil.setViewsVisible(!TextUtils.isEmpty(appDetail), appDetailView);
            // 滚动到顶部
            contentScrollView.scrollTo(0, 0);
            // 隐藏内容为空的入口
            updateDetailVisibility();
        } else {
            showDetailPage(page);
        }
    }

    /**
     * Page 1 is always shown as text. Pages 2 and 3 use the WebView only when their value begins
     * with "http"; any other value, such as a plain permission list, goes to the text panel. Any
     * other page number shows an empty text panel.
     */
    public final void showDetailPage(int page) {
        String content = "";
        String title = "";

        if (page == 1) {
            content = appInfo.getAppIntroduction();
            title = "功能介绍";
        } else if (page == 2) {
            content = appInfo.getAppPermissionInfo();
            title = "权限列表";
        } else if (page == 3) {
            content = appInfo.getAppPrivacyUrl();
            title = "隐私声明";
        }

        // Until the WebView exists, this branch only hides the scroll view; initWebView calls
        // showDetailPage again for pages 2 and 3 once it is ready.
        if ((page == 2 || page == 3) && content != null && content.startsWith("http")) {
            if (webView != null) {
                webView.clearView();
            }
            if (webView != null) {
                ViewUtil.setViewsVisible(true, backLastStepView, webView);
            }
            ViewUtil.setViewsVisible(false, contentScrollView);
            if (webView == null || TextUtils.isEmpty(content)) {
                return;
            }
            // addView throws if the view already has a parent, so it is detached from any earlier
            // parent before being added to contentPanel.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            // The layout params set in initWebView place it between the top and bottom separators.
            contentPanel.addView(webView);
            webView.loadUrl(content);
        } else {
            ViewUtil.setViewsVisible(true, textDetailPanel, contentScrollView, backLastStepView);
            ViewUtil.setViewsVisible(false, mainPanel);
            if (webView != null) {
                ViewUtil.setViewsVisible(false, webView);
            }
            titleView.setText(title);
            if (content != null) {
                detailDescView.setText(content);
            }
            //滚动到顶部
            contentScrollView.scrollTo(0, 0);
        }
    }

    /**
     * Static accessor used by the image callback in loadLogo to reach the logo view.
     */
    public static ImageView getLogoView(DownloadAppActivity activity) {
        return activity.logoView;
    }

    public final void updateDetailVisibility() {
        if (TextUtils.isEmpty(appInfo.getAppIntroduction())) {
            // The function and privacy entries also hide their separators; the permission entry
            // has no separator to hide.
            findViewById(R.id.functionDetail_separator).setVisibility(View.GONE);
            functionDetailView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(appInfo.getAppPermissionInfo())) {
            permissionDetailView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(appInfo.getAppPrivacyUrl())) {
            findViewById(R.id.privacyDetail_separator).setVisibility(View.GONE);
            privacyDetailView.setVisibility(View.GONE);
        }
    }

    public final void initViews() {
        rootPanel = findViewById(R.id.rootPanel);
        contentPanel = findViewById(R.id.contentPanel);

        titleView = findViewById(R.id.title);
        closeView = findViewById(R.id.fanti_ad_close_view);
        topSeparator = findViewById(R.id.topSeparator);
        contentScrollView = findViewById(R.id.scrollContent);
        mainPanel = findViewById(R.id.mainPanel);
        logoView = findViewById(R.id.appLogo);
        appNameView = findViewById(R.id.appName);
        appDescView = findViewById(R.id.appDesc);
        appDetailView = findViewById(R.id.appDetail);
        functionDetailView = findViewById(R.id.functionDetail);
        privacyDetailView = findViewById(R.id.privacyDetail);
        permissionDetailView = findViewById(R.id.permissionDetail);
        textDetailPanel = findViewById(R.id.textDetail);
        detailDescView = findViewById(R.id.detailDesc);
        bottomSeparator = findViewById(R.id.bottomSeparator);
        bottomPanel = findViewById(R.id.bottomPanel);
        backLastStepView = findViewById(R.id.backLastStep);
        normalDownloadView = findViewById(R.id.normalAppDownload);
        progressBar = findViewById(R.id.downloadProgressBar);
        progressTextView = findViewById(R.id.downloadProgressText);
        barrierView = findViewById(R.id.barrier);
        // Every listed view is made clickable here, and the root panel's listener is removed again
        // just below.
        ViewUtil.setClickListeners(this, rootPanel, functionDetailView,
                permissionDetailView, privacyDetailView,
                normalDownloadView, backLastStepView,
                closeView, contentPanel, progressTextView);
        // 延迟初始化webView
        mainHandler.postDelayed(this::initWebView, 300);
        // 移除根布局的点击监听
        rootPanel.setOnClickListener(null);
    }

    // 初始化webView设置
    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebSettings() {
        WebSettings webSettings = webView.getSettings();
        // Settings errors are swallowed so that one failing setter does not stop the user agent or
        // clients below from being set.
        try {
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDatabaseEnabled(false);
            webSettings.setNeedInitialFocus(true);
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        } catch (Exception ignored) {
        }

        String userAgent = InsightProxy.getUserAgent();
        if (!TextUtils.isEmpty(userAgent)) {
            webSettings.setUserAgentString(userAgent);
        }
        // Returning true cancels link navigations started inside the page; the loadUrl calls in
        // this class load directly and are not affected.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 阻止所有页面跳转
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient());
        webView.setBackgroundResource(R.color.fanti_ykn_elevated_primary_background);
        // The WebView starts on a blank page until showDetailPage loads a statement URL into it.
        webView.loadUrl("about:blank");
    }

    public final void initWebView() {
        activityRef = new WeakReference<>(this);
        webView = new WebView(activityRef.get());
        // A height of 0 with the BELOW and ABOVE rules lets RelativeLayout stretch the view
        // between the two separators; it is only added to contentPanel by showDetailPage.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                0
        );
        layoutParams.addRule(RelativeLayout.BELOW, R.id.topSeparator);
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.bottomSeparator);
        webView.setVisibility(View.GONE);
        webView.setLayoutParams(layoutParams);
        initWebSettings();
        // A permission or privacy page chosen before the WebView existed is shown again now.
        if (currentPage == 2 || currentPage == 3) {
            showDetailPage(currentPage);
        }
    }

    /**
     * 设置窗口属性
     */
    public final void setupWindow() {
        Window window = getWindow();

        // On Android 9 (API 28) and above, the window may extend into the display cutout on the
        // short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }

        updateSystemUi();
    }

    public final void startShowAnimation() {
        // 先更新dialogWith/dialogHeight
        updateContentSize(true);

        // 创建动画：从0到目标高度
        showAnimator = ValueAnimator.ofInt(0, dialogHeight);
        showAnimator.setDuration(300); // 动画持续时间

        if (showListener == null) {
            showListener = new HeightAnimationListener(this, "show");
        }
        showAnimator.addUpdateListener(showListener);
        showAnimator.start();
    }

    /**
     * Shrinks from the current dialogHeight to 0 over 300 ms; the shared close listener finishes
     * the activity near the end.
     */
    private void startCloseAnimation() {
        // 创建动画：从弹窗高度到0
        heightAnimator = ValueAnimator.ofInt(dialogHeight, 0);
        heightAnimator.setDuration(300);

        if (closeListener == null) {
            closeListener = new HeightAnimationListener(this, "close");
        }
        heightAnimator.addUpdateListener(closeListener);
        heightAnimator.start();
    }

    /**
     * States are checked in order. A completed download calls submit() and tracks an install. An
     * installed app is launched by package name, or a toast is shown when the name is empty.
     * Otherwise the network is checked before the download starts or resumes.
     */
    private void handleDownloadAction() {
        if (downloadTask == null) {
            return;
        }

        if (downloadTask.isCompleted()) {
            // 已下载完成，直接安装
            downloadTask.submit();
            trackEvent("clickInstall", downloadData, null);
        } else if (downloadTask.isInstalled()) {
            // 已安装，启动应用
            String packageName = (downloadData != null && downloadData.getAppInfo() != null) ?
                    downloadData.getAppInfo().getPackageName() : null;
            if (!TextUtils.isEmpty(packageName)) {
                AppInfoUtil.launchApp(context, packageName);
            } else {
                new Toast(context);
                Toast.makeText(InsightProxy.getApplication(), "已安装该应用", Toast.LENGTH_SHORT).show();
            }
            trackEvent("clickInstalled", downloadData, null);
        } else {
            // 检查网络状态
            if (!NetworkUtils.isNetworkConnected()) {
                new Toast(context);
                Toast.makeText(InsightProxy.getApplication(), "当前无网络，请稍后重试", Toast.LENGTH_SHORT).show();
                return;
            }

            // 移动网络下载确认
            if (NetworkUtils.isMobileNetwork() && !wifiConfirmed && !downloadTask.isPaused()) {
                downloadTask.submit();
            } else {
                // 开始/继续下载
                if (downloadTask.isPaused()) {
                    trackEvent("clickResumeDownload", downloadData, null);
                } else {
                    trackEvent("clickStartDownload", downloadData, null);
                }
                downloadTask.prepare();
            }
        }
    }

    /**
     * 更新按钮状态
     */
    public final void updateButtonState() {
        if (downloadTask == null) {
            return;
        }
        String btnText;
        if (downloadTask.isInstalled()) {
            btnText = "已安装";
            ViewUtil.setViewsVisible(true, normalDownloadView);
            ViewUtil.setViewsVisible(false, progressBar, progressTextView);
        } else if (downloadTask.isCompleted()) {
            btnText = "立即安装";
            ViewUtil.setViewsVisible(true, normalDownloadView);
            ViewUtil.setViewsVisible(false, progressBar, progressTextView);
        } else if (downloadTask.isDownloading()) {
            btnText = "立即下载";
            updateProgress();
        } else if (downloadTask.isPaused()) {
            btnText = "继续下载";
            ViewUtil.setViewsVisible(true, normalDownloadView);
            ViewUtil.setViewsVisible(false, progressBar, progressTextView);
        } else {
            btnText = "立即下载";
            ViewUtil.setViewsVisible(true, normalDownloadView);
            ViewUtil.setViewsVisible(false, progressBar, progressTextView);
        }
        normalDownloadView.setText(btnText);
    }

    /**
     * 更新进度
     */
    @SuppressLint("SetTextI18n")
    public final void updateProgress() {
        // Progress comes from the task's app info rather than message args; the int cast truncates
        // any fraction, so a value of 42.7 would show as 42 %.
        if (downloadTask == null || downloadTask.getAppInfo() == null) {
            return;
        }
        int progress = (int) downloadTask.getAppInfo().getProgress();
        progressBar.setProgress(progress);
        progressTextView.setText("正在下载中" + progress + "%");
        ViewUtil.setViewsVisible(false, normalDownloadView);
        ViewUtil.setViewsVisible(true, progressBar, progressTextView);
    }

    public final void sendUiMessage(int what, int arg1, int arg2, Object object) {
        // Download callbacks pass their data through here so that all view changes happen in
        // handleMessage on uiHandler.
        Message message = uiHandler.obtainMessage(what);
        message.arg1 = arg1;
        message.arg2 = arg2;
        message.obj = object;
        uiHandler.sendMessage(message);
    }

    /**
     * 处理全面屏，横竖屏切换的刘海屏
     */
    public final void updateSystemUi() {
        // Portrait is assumed when the resources or configuration are unavailable. Portrait keeps
        // only the stable-layout flag, while landscape hides the status and navigation bars in
        // sticky immersive mode.
        boolean isPortrait = true;
        if (getResources() != null && getResources().getConfiguration() != null) {
            isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        }
        Window window = getWindow();
        if (window == null) {
            return;
        }
        final int uiOptions = isPortrait ?
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE :
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LOW_PROFILE;
        window.getDecorView().setSystemUiVisibility(uiOptions);
    }
}
