/*
 * Calls social login and share methods through a real MainActivity's Flutter engine, exactly as
 * Dart would, when no sign-in or share app is installed. Each call goes through call(), which
 * dispatches an encoded MethodCall, idles the main looper until a reply arrives and checks that
 * the reply ran on the main thread. WeChat responses skip the channel: they are fed to
 * WechatInstance.handleResponse and recorded by Recorder callbacks into one list, whose order is
 * then checked. Singletons outlive a test, so callbacks are removed in finally and consent is
 * reset after each test.
 */
package com.fenlavo.near;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.settings.PrivacySettings;
import app.wechat.callback.WechatLoginCallback;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;
import top.brimetor.cf_tencent.TencentInstance;
import top.brimetor.cf_wechat.WechatInstance;
import top.brimetor.cf_wechat.model.WxResult;

/** Social login and share as the Dart side reaches them; no sign-in or share app is installed. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {
    /**
     * Stands for a null reply, which is what call() receives when no handler answers the method.
     * It is typed Object so that it compares against decoded replies.
     */
    private static final Object NOT_IMPLEMENTED = "not implemented";

    @After
    public void stopKoin() {
        // Koin refuses to start while already running, and every test starts the app again.
        GlobalContext.INSTANCE.stopKoin();
        // Kotlin objects outlive a test in the sandbox: the next app starts without consent
        PrivacySettings.INSTANCE.setPrivacyAgreed(false);
    }

    @Test
    public void privacyAgreementFromDartRunsTheStartUpModules() {
        Application app = RuntimeEnvironment.getApplication();
        // The "online" cache file exists only once the startup modules have run, so it serves as a
        // marker of consent.
        File session = new File(app.getCacheDir(), "online");
        FlutterEngine engine = startMainActivity();
        assertFalse(session.exists());

        // The cf_login:privacy_ok call with arguments [0, 1] must itself run the modules, with no
        // separate call to PrivacyManager.
        assertEquals(true, call(engine, "cfmid/channel", "cf_login:privacy_ok", Arrays.asList(0, 1)));
        assertTrue(session.exists());
    }

    @Test
    public void qqLoginAndShareAnswerEachCallOnceWithItsOwnKindOfResult() throws Exception {
        FlutterEngine engine = startMainActivity();

        // For platform 1, with no app installed, the auth reply is a map with success false and
        // errorCode -1 rather than an error envelope.
        Map<?, ?> auth = (Map<?, ?>) call(engine, "cfmid/channel", "cf_login:auth", Map.of("platform", 1));
        assertEquals(false, auth.get("success"));
        assertEquals(-1, auth.get("errorCode"));

        // The tencent:auth call answers with a JSON string, not a map, so it is parsed here.
        JSONObject login = new JSONObject((String) call(engine, "cf_login_tencent", "tencent:auth", null));
        assertEquals(500, login.getInt("code"));
        assertFalse(login.getBoolean("success"));

        JSONObject share = new JSONObject((String) call(engine, "cf_share", "tencent:chat_share",
                Map.of("type", 2, "webUrl", "https://www.share.example", "title", "Near")));
        assertEquals(4, share.getInt("code"));
        assertEquals("分享失败", share.getString("msg"));

        // An empty callback snapshot shows that each pending call's callback was removed once
        // answered, so none is left to answer a second time.
        assertTrue(TencentInstance.INSTANCE.snapshotCallbacks().isEmpty());
    }

    @Test
    public void shareCallsRouteByMethodSubstringAndAreAnsweredOnTheMainThread() throws Exception {
        FlutterEngine engine = startMainActivity();

        // The platform version is whatever this environment reports; it is compared only to show
        // the call is routed and answered.
        assertEquals("Android 15", call(engine, "cf_share", "getPlatformVersion", null));
        // A bare "share" matches no provider prefix, so no handler answers and the reply is null.
        assertEquals(NOT_IMPLEMENTED, call(engine, "cf_share", "share", null));
        // Each provider answers in its own way when its app is missing
        assertEquals("{\"code\":4,\"msg\":\"分享失败\"}",
                call(engine, "cf_share", "wechat:chat_share", Map.of("type", 0, "text", "hi")));
        // Each provider uses its own failure code when its app is missing: 4 for wechat and
        // tencent, 3 for red and 2 for douyin.
        assertEquals(3, new JSONObject((String) call(engine, "cf_share", "red:share",
                Map.of("type", 1, "image", "/none.png"))).getInt("code"));
        assertEquals(2, new JSONObject((String) call(engine, "cf_share", "douyin:friend_share",
                Map.of("type", 1))).getInt("code"));
    }

    @Test
    public void weChatResponsesReachEveryCallbackWithTheirCodes() {
        List<String> seen = new ArrayList<>();
        // This callback removes itself while it is handling its first auth result. It should
        // therefore hear exactly one response, and removal during dispatch must not disturb "all".
        WechatLoginCallback once = new Recorder(seen, "once") {
            @Override
            public void onAuthResult(WxResult result) {
                super.onAuthResult(result);
                WechatInstance.INSTANCE.removeCallback(this);
            }
        };
        Recorder all = new Recorder(seen, "all");
        WechatInstance.INSTANCE.addCallback(once);
        WechatInstance.INSTANCE.addCallback(all);
        try {
            SendAuth.Resp authorized = new SendAuth.Resp();
            authorized.errCode = BaseResp.ErrCode.ERR_OK;
            // The auth code "abc" comes back to callbacks as the "authCode" entry of the result
            // data.
            authorized.code = "abc";
            respond(authorized);
            respond(resp(new SendAuth.Resp(), BaseResp.ErrCode.ERR_USER_CANCEL));
            respond(resp(new PayResp(), BaseResp.ErrCode.ERR_OK));
            respond(resp(new PayResp(), BaseResp.ErrCode.ERR_USER_CANCEL));
            respond(resp(new PayResp(), BaseResp.ErrCode.ERR_COMM));
            respond(resp(new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_OK));
            respond(resp(new SendMessageToWX.Resp(), BaseResp.ErrCode.ERR_SENT_FAILED));
        } finally {
            WechatInstance.INSTANCE.removeCallback(once);
            WechatInstance.INSTANCE.removeCallback(all);
        }
        // The order shows that callbacks are called in the order they were added. The codes follow
        // the SDK constants: ERR_OK 0, ERR_USER_CANCEL -2, ERR_COMM -1 and ERR_SENT_FAILED -3. Pay
        // results arrive through onLogoutResult and share results through onRefreshResult, as
        // Recorder labels them.
        assertEquals(Arrays.asList(
                "once auth 0 授权成功 abc", "all auth 0 授权成功 abc",
                "all auth -2 授权取消 null",
                "all pay 0 支付成功", "all pay -2 支付取消", "all pay -1 支付失败",
                "all share 0 分享成功", "all share -3 分享失败"), seen);
    }

    private static FlutterEngine startMainActivity() {
        // setup() takes the activity through create, start and resume, which is what makes the
        // Flutter engine available.
        FlutterEngine engine = Robolectric.buildActivity(MainActivity.class).setup().get().getFlutterEngine();
        assertNotNull(engine);
        return engine;
    }

    /**
     * Calls a method from the Dart side and waits for the reply, which must come on the main
     * thread.
     */
    private static Object call(FlutterEngine engine, String channel, String method, Object args) {
        // One-element arrays give the reply lambda a place to write, since it can only capture
        // effectively final locals.
        Object[] reply = new Object[1];
        Thread[] replyThread = new Thread[1];
        engine.getDartExecutor().dispatchFromHost(channel,
                StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, args)), answer -> {
                    replyThread[0] = Thread.currentThread();
                    // A non-null answer is decoded as an envelope, so an error reply comes out as
                    // an exception from this lambda rather than as a value.
                    reply[0] = answer == null ? NOT_IMPLEMENTED : StandardMethodCodec.INSTANCE.decodeEnvelope(answer);
                });
        // The loop waits at most 5000 ms. Each pass idles the main looper so that replies posted
        // to it can run.
        long end = System.currentTimeMillis() + 5000;
        while (replyThread[0] == null && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.yield();
        }
        // If no reply came in time, replyThread is still null and this fails, with the method name
        // as the message.
        assertSame(method, Looper.getMainLooper().getThread(), replyThread[0]);
        return reply[0];
    }

    /**
     * Sets the code on the same object and returns it, so a response can be built inline.
     */
    private static BaseResp resp(BaseResp resp, int errCode) {
        resp.errCode = errCode;
        return resp;
    }

    private static void respond(BaseResp resp) {
        WechatInstance.INSTANCE.handleResponse(RuntimeEnvironment.getApplication(), resp);
    }

    /**
     * Turns each callback into one string, prefixed with its name, so that the order and content
     * of all deliveries can be compared in a single list.
     */
    private static class Recorder implements WechatLoginCallback {
        private final List<String> seen;
        private final String name;

        Recorder(List<String> seen, String name) {
            this.seen = seen;
            this.name = name;
        }

        @Override
        public void onAuthResult(WxResult result) {
            // A result without data yields null, which prints as "null", as in the cancelled auth
            // entry.
            Object code = result.getData() == null ? null : result.getData().get("authCode");
            seen.add(name + " auth " + result.getCode() + " " + result.getMsg() + " " + code);
        }

        @Override
        public void onRefreshResult(WxResult result) {
            seen.add(name + " share " + result.getCode() + " " + result.getMsg());
        }

        @Override
        public void onLogoutResult(WxResult result) {
            seen.add(name + " pay " + result.getCode() + " " + result.getMsg());
        }
    }
}
