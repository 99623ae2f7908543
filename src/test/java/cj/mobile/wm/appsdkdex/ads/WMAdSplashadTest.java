package cj.mobile.wm.appsdkdex.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cj.mobile.wm.common.bean.SplashBean;

/** A splash slot with a bottom layout gives up that layout's height once, however often it is asked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WMAdSplashadTest {
    @Test
    public void theBottomLayoutIsTakenOffTheHeightOnce() {
        WMAdSplashad splash = new WMAdSplashad();
        splash.adHeight = 2000;
        splash.mapSplashDrop = new SplashBean("title", "desc");
        int height = splash.getAdHeight();
        assertTrue(height < 2000);
        assertEquals(height, splash.getAdHeight());
    }
}
