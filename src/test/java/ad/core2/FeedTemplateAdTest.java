/*
 * Checks how FeedTemplateAd.createFeedTemplate picks a template. It builds a renderer for each
 * pair of template id and ad type and compares the class it returns. A known template id decides
 * on its own, any other id leaves the choice to the ad type, and a banner with an unknown id gets
 * no template.
 */
package ad.core2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.talnobex.insightvision.openadsdk.api.AdSlot;
import com.talnobex.insightvision.openadsdk.common.NativeAdImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cj.mobile.download.BottomButtonFeedTemplate;
import cj.mobile.download.CountDownFeedTemplate;
import cj.mobile.download.PauseFeedTemplate;

/** The feed template an ad is drawn with: its template id, else its ad type. */
@RunWith(RobolectricTestRunner.class)
public class FeedTemplateAdTest {

    @Test
    public void theTemplateIdOrElseTheAdTypePicksTheTemplate() {
        assertEquals(BottomButtonFeedTemplate.class, template("122803002", "").getClass());
        assertEquals(CountDownFeedTemplate.class, template("122817002", "").getClass());
        assertEquals(PauseFeedTemplate.class, template("122816001", "").getClass());
        assertEquals(PauseFeedTemplate.class, template("", "interstitial").getClass());
        // 999 matches no template id, so the ad type decides: inner_flow gives the countdown
        // template and banner gives null.
        assertEquals(CountDownFeedTemplate.class, template("999", "inner_flow").getClass());
        assertNull(template("999", "banner"));
    }

    private static BaseFeedAdView template(String templateId, String adType) {
        Context context = RuntimeEnvironment.getApplication();
        NativeAdImpl ad = new NativeAdImpl();
        // The template id goes in the brand name field and the ad type in the dsp id field, the
        // fields FeedTemplateAd reads them from.
        ad.setBrandName(templateId);
        ad.setDspId(adType);
        FeedTemplateAd renderer = new FeedTemplateAd(context, new AdSlot("f1", 1080, 600, 1, null), ad, null);
        renderer.mAdView = renderer.createAdView(context);
        return renderer.createFeedTemplate(context);
    }
}
