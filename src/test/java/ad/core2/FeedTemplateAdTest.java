package ad.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.Sensor;
import android.view.View;

import com.talnobex.insightvision.openadsdk.api.AdSlot;
import com.talnobex.insightvision.openadsdk.api.listener.ITemplateInteractionListener;
import com.talnobex.insightvision.openadsdk.common.AdError;
import com.talnobex.insightvision.openadsdk.common.NativeAdImpl;
import com.talnobex.insightvision.openadsdk.entity.insight.AdInteractInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import cj.mobile.download.BottomButtonFeedTemplate;
import cj.mobile.download.CountDownFeedTemplate;
import cj.mobile.download.PauseFeedTemplate;

/** The feed template an ad is drawn with: its template id, else its ad type. */
@RunWith(RobolectricTestRunner.class)
public class FeedTemplateAdTest {
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void theTemplateIdOrElseTheAdTypePicksTheTemplate() {
        assertEquals(BottomButtonFeedTemplate.class, template("122803002", "").getClass());
        assertEquals(CountDownFeedTemplate.class, template("122817002", "").getClass());
        assertEquals(PauseFeedTemplate.class, template("122816001", "").getClass());
        assertEquals(PauseFeedTemplate.class, template("", "interstitial").getClass());
        assertEquals(CountDownFeedTemplate.class, template("999", "inner_flow").getClass());
        assertNull(template("999", "banner"));
    }

    /** A shake ad's template stops taking shakes as clicks once it is destroyed. */
    @Test
    public void aDestroyedShakeAdNoLongerAnswersShakes() {
        NativeAdImpl ad = new NativeAdImpl();
        ad.setBrandName("122816001");
        ad.setShakeable(true);
        AdInteractInfo interact = new AdInteractInfo();
        interact.shake = "1";
        ad.setInteractInfo(interact);
        BaseFeedAdView template = template(ad);
        List<String> events = new ArrayList<>();
        template.setInteractionListener(new ITemplateInteractionListener() {
            public void onAdClicked(View view) { events.add("click"); }
            public void onAdShow(View view) { }
            public void onAdClosed() { }
            public void onAdFinished() { }
            public void onAdRenderSuccess() { }
            public void onAdRenderFail(AdError error) { }
            public void onAdShake() { events.add("shake"); }
        });
        template.prepareAd();
        template.destroy();

        ShakeManager.getInstance().onSensorChanged(SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {30f, 30f, 30f}).setTimestamp(1L).build());
        assertTrue(events.isEmpty());
    }

    private static BaseFeedAdView template(String templateId, String adType) {
        NativeAdImpl ad = new NativeAdImpl();
        ad.setBrandName(templateId);
        ad.setDspId(adType);
        return template(ad);
    }

    private static BaseFeedAdView template(NativeAdImpl ad) {
        Context context = RuntimeEnvironment.getApplication();
        FeedTemplateAd renderer = new FeedTemplateAd(context, new AdSlot("f1", 1080, 600, 1, null), ad, null);
        renderer.mAdView = renderer.createAdView(context);
        return renderer.createFeedTemplate(context);
    }
}
