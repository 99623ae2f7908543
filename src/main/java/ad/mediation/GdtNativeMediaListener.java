/*
 * Turns native video playback events into view-state calls on the draw listener's viewListener,
 * always passing the loader's adView: start and resume map to onHover, pause to onAttached,
 * completion to onHidden. Errors are only logged under the VideoFlow tag and all other events are
 * ignored.
 */
package ad.mediation;

import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.comm.util.AdError;

import ad.core.AdLog;

public class GdtNativeMediaListener implements NativeADMediaListener {
    public final GdtDrawAdListener drawListener;

    public GdtNativeMediaListener(GdtDrawAdListener drawListener) {
        this.drawListener = drawListener;
    }

    @Override
    public void onVideoInit() {

    }

    @Override
    public void onVideoLoading() {

    }

    @Override
    public void onVideoReady() {

    }

    @Override
    public void onVideoLoaded(int videoDuration) {

    }

    @Override
    public void onVideoStart() {
        drawListener.viewListener.onHover(drawListener.loader.adView);
    }

    @Override
    public void onVideoPause() {
        // A paused video drops back to the attached state, so a later resume moves it to hover
        // again.
        drawListener.viewListener.onAttached(drawListener.loader.adView);
    }

    @Override
    public void onVideoResume() {
        drawListener.viewListener.onHover(drawListener.loader.adView);
    }

    @Override
    public void onVideoCompleted() {
        drawListener.viewListener.onHidden(drawListener.loader.adView);
    }

    @Override
    public void onVideoError(AdError adError) {
        // The message is gdt, the error code, three dashes and the text; code 5004 would log as
        // gdt5004--- followed by the message.
        AdLog.logVerbose("VideoFlow", "gdt" + adError.getErrorCode() + "---" +
                adError.getErrorMsg());
    }

    @Override
    public void onVideoStop() {

    }

    @Override
    public void onVideoClicked() {

    }
}
