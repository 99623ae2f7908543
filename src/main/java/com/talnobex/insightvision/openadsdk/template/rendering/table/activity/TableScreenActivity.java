/*
 * Hosts the table-screen ad in its own activity. On creation it takes the ad and slot from
 * AdListenerHub, builds a TableScreenAd and renders it. A weakly held listener turns renderer
 * callbacks into hub notifications, draws the ad into the container on success, and finishes the
 * activity on render failure or close. onDestroy clears the hub's listeners, detaches the renderer
 * and releases the player factory.
 */
package com.talnobex.insightvision.openadsdk.template.rendering.table.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cj.ad.ly.R;

import com.talnobex.insightvision.openadsdk.api.AdSlot;
import com.talnobex.insightvision.openadsdk.api.INativeAd;
import com.talnobex.insightvision.openadsdk.api.listener.ITemplateInteractionListener;
import com.talnobex.insightvision.openadsdk.common.AdError;

import java.lang.ref.WeakReference;

import ad.core2.AdListenerHub;
import ad.core2.PlayerFactory;
import ad.core2.TableScreenAd;

public class TableScreenActivity extends Activity {

    /**
     * Null until createRenderer runs and null again after onDestroy; the listener reads it through
     * getTemplateRenderer.
     */
    public TableScreenAd mTemplateRenderer;

    public ViewGroup mAdContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fanti_activity_layout_table_screen);
        // The container is looked up before createRenderer so it already exists if render success
        // arrives while onCreate is still running.
        mAdContainer = findViewById(R.id.table_screen_ad_container);
        applyImmersiveMode();
        createRenderer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 清理所有监听器
        AdListenerHub.getInstance().clearListeners();
        // The render listener is unset and the field cleared, so getTemplateRenderer returns null
        // for any later success callback and nothing is rendered.
        if (mTemplateRenderer != null) {
            mTemplateRenderer.setRenderListener(null);
            mTemplateRenderer = null;
        }
        PlayerFactory.getInstance().release();
    }

    public final void createRenderer() {
        INativeAd ad  = AdListenerHub.getInstance().getNativeAd();
        AdSlot slot  = AdListenerHub.getInstance().getAdSlot();

        WeakActivityListener listener = new WeakActivityListener(this);

        // The application context keeps the renderer from holding this activity. The ad and slot
        // are whatever was last stored in the hub.
        mTemplateRenderer = new TableScreenAd(getApplicationContext(), slot, ad, listener);

        // One listener object serves as both the interaction listener and the render listener. It
        // is set before render() so that a result reported at once is not lost.
        mTemplateRenderer.setRenderListener(listener);

        mTemplateRenderer.render();
    }

    public final void applyImmersiveMode() {
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Static and weakly referencing the activity, so a renderer that holds it does not keep a
     * finished activity from being collected. Callbacks that don't touch the activity still reach
     * the hub after the activity is gone.
     */
    public static class WeakActivityListener implements ITemplateInteractionListener {
        public final WeakReference<TableScreenActivity> activityRef;

        public WeakActivityListener(TableScreenActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onAdClicked(View clickView) {
            AdListenerHub.getInstance().notifyClicked();
        }

        @Override
        public void onAdFinished() {
            AdListenerHub.getInstance().notifyFinished();
        }

        @Override
        public void onAdRenderFail(AdError error) {
            TableScreenActivity activity = activityRef.get();
            if (activity != null) {
                AdListenerHub.getInstance().notifyRenderFail(error);
                activity.finish();
            }
        }

        @Override
        public void onAdRenderSuccess() {
            TableScreenActivity activity = activityRef.get();
            // Renders into the container only while both the activity and its renderer remain. The
            // success notice goes to the hub either way.
            if (activity != null && getTemplateRenderer(activity) !=null ) {
                getTemplateRenderer(activity).renderInto(getAdContainer(activity));
            }
            AdListenerHub.getInstance().notifyRenderSuccess();
        }

        @Override
        public void onAdShow(View showView) {
            AdListenerHub.getInstance().notifyShow();
        }

        @Override
        public void onAdClosed() {
            TableScreenActivity activity = activityRef.get();
            if (activity != null) {
                AdListenerHub.getInstance().notifyClosed();
                activity.finish();
            }
        }

        @Override
        public void onAdShake() {
            AdListenerHub.getInstance().notifyShake();
        }
    }

    public static TableScreenAd getTemplateRenderer(TableScreenActivity activity) {
        return activity.mTemplateRenderer;
    }

    public static ViewGroup getAdContainer(TableScreenActivity activity) {
        return activity.mAdContainer;
    }

}
