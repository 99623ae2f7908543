package app.bravofen;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.tencent.mmkv.MMKV;

import java.time.Duration;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

import host.DartSide;

/** The background IM link: logs in once the screen is gone and beats to the matched peer. */
@RunWith(RobolectricTestRunner.class)
public class BravoFenTest {
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void inTheBackgroundTheStartupCheckLogsIntoImAndBeats() throws Exception {
        DartSide dart = new DartSide();
        // The Dart side keeps the user and the matched peer in the auth store.
        MMKV auth = MMKV.mmkvWithID("auth.store", MMKV.MULTI_PROCESS_MODE);
        auth.encode("profile", "{\"nickname\":\"me\"}");
        auth.encode("imId", "im-me");
        auth.encode("imToken", "im-token");
        auth.encode("friend_imId", "im-friend");
        auth.encode("friend_appV", "3.17.2");
        dart.call("cfmid/channel", "cf_login:privacy_ok", List.of(0, 1));
        dart.controller.pause().stop().destroy();

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(15));
        // The login answers on the IM client's own thread; a busy machine may take a while
        for (int i = 0; i < 3000 && !EMClient.getInstance().isConnected(); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(200);
        shadowOf(getMainLooper()).idle();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));

        List<EMMessage> sent = EMClient.getInstance().chatManager().getSentMessages();
        assertEquals(2, sent.size());
        assertEquals("im-friend", sent.get(0).getTo());
        assertTrue(((EMCmdMessageBody) sent.get(0).getBody()).action().contains("\"kind\":\"heartbeat\""));
    }
}
