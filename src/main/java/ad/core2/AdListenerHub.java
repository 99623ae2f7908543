/*
 * A process-wide singleton that passes one ad and one slot to TableScreenActivity and fans that
 * screen's events out to registered listeners. Callers set the ad and slot before openTableScreen,
 * because the hub keeps only the latest of each. The activity is started from the Application
 * context as a new task.
 */
package ad.core2;

import android.content.Intent;

import com.talnobex.insightvision.openadsdk.api.AdSlot;
import com.talnobex.insightvision.openadsdk.api.INativeAd;
import com.talnobex.insightvision.openadsdk.api.listener.ITemplateInteractionListener;
import com.talnobex.insightvision.openadsdk.common.AdError;
import com.talnobex.insightvision.openadsdk.proxy.InsightProxy;
import com.talnobex.insightvision.openadsdk.template.rendering.table.activity.TableScreenActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The table-screen ad being shown: the ad and slot TableScreenActivity draws and the listeners
 * that hear the screen's events.
 */
public class AdListenerHub {
    private static final AdListenerHub INSTANCE = new AdListenerHub();
    /**
     * Copy-on-write, so a listener may add or clear listeners during a notify loop. The loop keeps
     * walking the snapshot taken when it began.
     */
    private final List<ITemplateInteractionListener> listeners = new CopyOnWriteArrayList<>();
    private INativeAd nativeAd;
    private AdSlot adSlot;

    public static AdListenerHub getInstance() {
        return INSTANCE;
    }

    public void setNativeAd(INativeAd nativeAd) { this.nativeAd = nativeAd; }
    public void setAdSlot(AdSlot adSlot) { this.adSlot = adSlot; }
    public INativeAd getNativeAd() { return nativeAd; }
    public AdSlot getAdSlot() { return adSlot; }

    public void addListener(ITemplateInteractionListener listener) {
        // Null and duplicate listeners are ignored, with duplicates found by equals. Listeners
        // stay registered until clearListeners removes all of them at once.
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void openTableScreen() {
        Intent intent = new Intent(InsightProxy.getApplication(), TableScreenActivity.class);
        // NEW_TASK is required because the Application context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        InsightProxy.getApplication().startActivity(intent);
    }

    /**
     * onAdClicked and, below, onAdShow receive null instead of a view.
     */
    public void notifyClicked() { for (ITemplateInteractionListener l : listeners) l.onAdClicked(null); }
    public void notifyFinished() { for (ITemplateInteractionListener l : listeners) l.onAdFinished(); }
    public void notifyRenderFail(AdError error) { for (ITemplateInteractionListener l : listeners) l.onAdRenderFail(error); }
    public void notifyRenderSuccess() { for (ITemplateInteractionListener l : listeners) l.onAdRenderSuccess(); }
    public void notifyShow() { for (ITemplateInteractionListener l : listeners) l.onAdShow(null); }
    public void notifyClosed() { for (ITemplateInteractionListener l : listeners) l.onAdClosed(); }
    public void notifyShake() { for (ITemplateInteractionListener l : listeners) l.onAdShake(); }
}
