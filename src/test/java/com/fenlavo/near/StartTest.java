package com.fenlavo.near;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.ByteBuffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.privacy.PrivacyManager;
import app.settings.PrivacySettings;
import cf.base.mmkv.CfBaseMmkvPlugin;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
        // Kotlin objects outlive a test in the sandbox: the next app starts without consent
        PrivacySettings.INSTANCE.setPrivacyAgreed(false);
    }

    @Test
    public void appRunsItsModulesAfterConsentAndMainActivityAttachesChannelsAndPlugins() {
        NearApp app = (NearApp) RuntimeEnvironment.getApplication();
        assertEquals(8, app.appLifecycles.size());
        File session = new File(app.getCacheDir(), "online");
        assertFalse(session.exists());

        PrivacyManager.INSTANCE.onPrivacyAgree();
        assertTrue(session.exists());

        FlutterEngine engine = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine();
        assertTrue(engine.getPlugins().has(CfBaseMmkvPlugin.class));
        Object[] reply = new Object[1];
        ByteBuffer login = StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall("login", null));
        engine.getDartExecutor().dispatchFromHost("app.lookus/user", login,
                answer -> reply[0] = StandardMethodCodec.INSTANCE.decodeEnvelope(answer));
        shadowOf(getMainLooper()).idle();
        assertEquals(true, reply[0]);
    }
}
