package ad.mediation;

import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.comm.util.AdError;

import ad.core.RewardApi;

public class GdtNativeVideoAdEventListener implements NativeADEventListener {
    public final GdtDrawAdListener drawListener;

    public GdtNativeVideoAdEventListener(GdtDrawAdListener drawListener) {
        this.drawListener = drawListener;
    }

    @Override
    public void onADExposed() {
        RewardApi.reportAdDetail(drawListener.context, drawListener.adType, "gdt",
                drawListener.posId, GdtAdLoader.getBidPrice(drawListener.loader),
                GdtAdLoader.getDiscountRate(drawListener.loader), GdtAdLoader.getAppId(drawListener.loader),
                drawListener.extraId, "", "", "");
        drawListener.callback.onExposed(GdtAdLoader.getAdView(drawListener.loader));
    }

    @Override
    public void onADStatusChanged() {
    }

    @Override
    public void onADClicked() {
        RewardApi.reportEvent(drawListener.context, drawListener.adType, "gdt",
                drawListener.posId, GdtAdLoader.getBidPrice(drawListener.loader),
                GdtAdLoader.getDiscountRate(drawListener.loader), GdtAdLoader.getAppId(drawListener.loader),
                drawListener.extraId);
        drawListener.callback.onClick(GdtAdLoader.getAdView(drawListener.loader));
    }

    @Override
    public void onADError(AdError adError) {

    }
}
