package com.fenlavo.near;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.privacy.PrivacyManager;
import cf.base.mmkv.CfBaseMmkvPlugin;
import host.DartSide;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void appRunsItsModulesAfterConsentAndMainActivityAttachesChannelsAndPlugins() {
        NearApp app = (NearApp) RuntimeEnvironment.getApplication();
        assertEquals(8, app.appLifecycles.size());
        File session = new File(app.getCacheDir(), "online");
        assertFalse(session.exists());

        PrivacyManager.INSTANCE.onPrivacyAgree();
        assertTrue(session.exists());

        DartSide dart = new DartSide();
        assertTrue(dart.engine.getPlugins().has(CfBaseMmkvPlugin.class));
        assertEquals(true, dart.call("app.lookus/user", "login", null));
    }
}
