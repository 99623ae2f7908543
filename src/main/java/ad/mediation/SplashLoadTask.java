/*
 * Holds a splash load on AdConfig.workerPool until WM SDK initialisation has ended, then arms the
 * 3 s timeout and hands the load to the main thread. It polls AdConfig.wmInitState every 50 ms.
 * The values captured from WmAdLoader.loadSplash are read back by WmSplashPostTask when it calls
 * loadSplashAd.
 */
package ad.mediation;

import android.content.Context;
import android.os.Message;

import ad.callback.AdStatusListener;
import ad.core.AdConfig;
import ad.core.EventListener;

public class SplashLoadTask implements Runnable {
    public final WmAdLoader loader;
    public final String slotId;
    public final Context context;
    public final String appKey;
    public final String adCode;
    public final int width;
    public final int height;
    public final AdStatusListener splashListener;
    public final EventListener eventListener;

    public SplashLoadTask(
            WmAdLoader loader,
            String slotId,
            Context context,
            String appKey,
            String adCode,
            int width,
            int height,
            AdStatusListener splashListener,
            EventListener eventListener) {
        this.loader = loader;
        this.slotId = slotId;
        this.context = context;
        this.appKey = appKey;
        this.adCode = adCode;
        this.width = width;
        this.height = height;
        this.splashListener = splashListener;
        this.eventListener = eventListener;
    }

    @Override
    public void run() {
        // 等待 SDK 初始化结果（0 表示尚未结束）
        while (AdConfig.wmInitState == 0) {
            try {
                // An interrupt is swallowed and polling goes on, so only a non-zero init state
                // ends the loop.
                Thread.sleep(50);
            } catch (InterruptedException e) {
            }
        }
        Message message = new Message();
        message.obj = slotId;
        // A new Message has a what of 0, which the timeout handler treats as a timeout for slotId
        // after 3000 ms unless loaded is set first. No earlier messages are removed here.
        WmAdLoader.getTimeoutHandler(loader).sendMessageDelayed(message, 3000L);
        // Posting through the main-looper handler makes loadSplashAd run on the main thread, the
        // same thread as the timeout handler.
        loader.timeoutHandler.post(new WmSplashPostTask(this));
    }
}
