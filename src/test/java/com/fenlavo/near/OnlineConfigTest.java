/*
 * Fetches /online/config from StandInServer into the "app.online.config" store and checks that
 * keep_alive reads as 1. It then gives privacy consent and expects job 10002 to be pending in the
 * JobScheduler. The Koin context is stopped after the test so that the next application start can
 * create it again.
 */
package com.fenlavo.near;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.job.JobScheduler;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.privacy.PrivacyManager;
import host.HostRun;
import onlineconfig.OnlineConfig;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class OnlineConfigTest {
    @After
    public void stopKoin() {
        // Koin's global context lives as long as the JVM, and starting it while it is already
        // running fails, so each test stops it.
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void onlineConfigFromTheServerTurnsKeepAliveOn() throws Exception {
        StandInServer.start();
        HostRun.fetch("/online/config", "app.online.config");
        // The default of 0 means the test fails if the key is absent, not only if its value is
        // wrong.
        assertEquals(1, OnlineConfig.INSTANCE.getInt("keep_alive", 0));

        PrivacyManager.INSTANCE.onPrivacyAgree();
        JobScheduler jobs = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        assertNotNull(jobs.getPendingJob(10002));
    }
}
