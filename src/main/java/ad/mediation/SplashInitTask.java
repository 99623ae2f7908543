/*
 * Runs on the worker pool for a splash load, sleeping in 50 ms steps until the SDK reports init
 * complete. It then posts a SplashPostTask to the main looper through the loader's timeout
 * handler, carrying the context, slot and listener built by loadSplash.
 */
package ad.mediation;

import android.content.Context;

import cj.mobile.jt.core.JuTuiAdSdk;
import cj.mobile.jt.core.JuTuiAdSlot;
import cj.mobile.jt.core.splash.JuTuiSplashListener;

public class SplashInitTask implements Runnable {
    public final Context context;
    public final JuTuiAdSlot slot;
    public final JuTuiSplashListener listener;
    public final String slotId;
    public final JuTuiAdLoader loader;

    public SplashInitTask(JuTuiAdLoader juTuiAdLoader, String slotId, Context context, JuTuiAdSlot slot, JuTuiSplashListener listener) {
        this.loader = juTuiAdLoader;
        this.slotId = slotId;
        this.context = context;
        this.slot = slot;
        this.listener = listener;
    }

    @Override
    public void run() {
        // 等待 SDK 初始化完成后再回到主线程加载开屏
        while (!JuTuiAdSdk.isInitComplete()) {
            try {
                // Interrupts are swallowed, so the loop ends only once init completes.
                Thread.sleep(50);
            } catch (InterruptedException unused) {
            }
        }
        JuTuiAdLoader.getTimeoutHandler(loader).post(new SplashPostTask(this));
    }


}
