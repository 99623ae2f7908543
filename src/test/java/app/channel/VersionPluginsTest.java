package app.channel;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.DartSide;

@RunWith(RobolectricTestRunner.class)
public class VersionPluginsTest {
    @Test
    public void pluginsThatOnlyReportAVersionAnswer() {
        DartSide dart = new DartSide();
        for (String channel : new String[] {"cf_base_plugin_interface", "cf_sop", "cf_utils",
                "cf_contin_loca", "cf_uikit", "cf_net", "cf_base_onlineconfig"}) {
            assertEquals(channel, "Android 15", dart.call(channel, "getPlatformVersion", null));
        }
        assertEquals("1.0.5", dart.call("cf_pay", "sdk:getVer", null));
    }
}
