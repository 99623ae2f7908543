/*
 * Checks the start-up order of the app. NearApp holds its lifecycle modules from the start but
 * runs them only after privacy consent, and the "online" session file is what shows they ran. A
 * DartSide then attaches an engine with the plugins. A "login" call on the user channel, made
 * after a user id is stored in AuthStore, must write that id into the session file.
 */
package com.fenlavo.near;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.privacy.PrivacyManager;
import cf.base.mmkv.CfBaseMmkvPlugin;
import com.fenlavo.near.utils.AuthStore;
import host.DartSide;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void appRunsItsModulesAfterConsentAndMainActivityAttachesChannelsAndPlugins() {
        NearApp app = (NearApp) RuntimeEnvironment.getApplication();
        // All 8 lifecycle modules are registered before consent; registering them does not create
        // the session file.
        assertEquals(8, app.appLifecycles.size());
        File session = new File(app.getCacheDir(), "online");
        assertFalse(session.exists());

        PrivacyManager.INSTANCE.onPrivacyAgree();
        assertTrue(session.exists());

        DartSide dart = new DartSide();
        // The engine DartSide builds must carry CfBaseMmkvPlugin, which shows that plugins are
        // attached to it.
        assertTrue(dart.engine.getPlugins().has(CfBaseMmkvPlugin.class));
        // Login reaches the modules: the online session gets the stored user's id
        AuthStore.INSTANCE.getStore().encode("userId", 42);
        assertEquals(true, dart.call("app.lookus/user", "login", null));
        // The session text starts with the stored id followed by "_", for example "42_".
        assertTrue(FilesKt.readText(session, Charsets.UTF_8).startsWith("42_"));
    }
}
