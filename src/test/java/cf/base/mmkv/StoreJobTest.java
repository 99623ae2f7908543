package cf.base.mmkv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.privacy.PrivacyManager;
import host.DartSide;

@RunWith(RobolectricTestRunner.class)
public class StoreJobTest {
    @Test
    public void dartSideFindsTheStoreAndNativeReadersSeeWhatIsStoredThere() {
        DartSide dart = new DartSide();
        File filesDir = RuntimeEnvironment.getApplication().getFilesDir();
        assertEquals(filesDir.getAbsolutePath(), dart.call("cf_base_mmkv", "filesDir", null));

        CfBaseMmkvPlugin.Companion.mmkvWithId("app_config").encode("privacy_agree", true);
        assertTrue(PrivacyManager.INSTANCE.isPrivacyAgreed());
        assertTrue(new File(filesDir, "mmkv/app_config").exists());
    }
}
