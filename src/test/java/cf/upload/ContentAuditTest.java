package cf.upload;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.tencent.cos.xml.CIService;
import com.tencent.cos.xml.CosXmlServiceConfig;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.ci.audit.PostImagesAuditRequest;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.DartSide;

/** Content audits through cf_upload with the STS credentials the Dart side passes. */
@RunWith(RobolectricTestRunner.class)
public class ContentAuditTest {
    /** The app starts Koin; each test's app starts it anew. */
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    private static Map<String, Object> credentials(long expiresInSeconds) {
        Map<String, Object> args = new HashMap<>();
        args.put("bucketName", "near-1250000000");
        args.put("bucketRegion", "ap-shanghai");
        args.put("secretId", "id");
        args.put("secretKey", "key");
        args.put("token", "token");
        args.put("expiredTime", (int) (System.currentTimeMillis() / 1000 + expiresInSeconds));
        return args;
    }

    @Test
    public void imagesAndTextsAreAuditedAndEachCallIsAnswered() throws Exception {
        DartSide dart = new DartSide();

        Map<String, Object> image = credentials(3600);
        image.put("data", "avatar/u1/photo.jpg");
        Map<?, ?> one = (Map<?, ?>) dart.callAndWait("cf_upload", "upload:start_check", image, 5000);
        assertEquals(Map.of("score", 0, "result", 0, "url", "avatar/u1/photo.jpg", "error", ""), one);

        Map<String, Object> batch = credentials(3600);
        batch.put("data", new java.util.ArrayList<>(List.of("https://cdn.example/a.png", "https://cdn.example/b.gif")));
        Map<?, ?> many = (Map<?, ?>) dart.callAndWait("cf_upload", "upload:start_check_batch", batch, 5000);
        List<?> details = (List<?>) many.get("result");
        assertEquals(2, details.size());
        assertEquals("https://cdn.example/b.gif", ((Map<?, ?>) details.get(1)).get("url"));

        Map<String, Object> text = credentials(3600);
        text.put("data", "你好");
        Map<?, ?> checked = (Map<?, ?>) dart.callAndWait("cf_upload", "upload:check_txt", text, 5000);
        assertEquals("0", checked.get("result"));
        assertTrue(((String) checked.get("jobId")).startsWith("st"));
    }

    @Test
    public void expiredCredentialsFailTheAuditWithTheSdkError() throws Exception {
        DartSide dart = new DartSide();

        Map<String, Object> image = credentials(-60);
        image.put("data", "avatar/u1/photo.jpg");
        Map<?, ?> answer = (Map<?, ?>) dart.callAndWait("cf_upload", "upload:start_check", image, 5000);
        assertEquals("-1", answer.get("result"));
        assertEquals("credentials are not valid now", answer.get("error"));
    }

    @Test
    public void aTextAuditWithoutItsTextIsAnsweredWithAnError() throws Exception {
        DartSide dart = new DartSide();

        Object answer = dart.callAndWait("cf_upload", "upload:check_txt", credentials(3600), 2000);
        assertEquals(Map.of("result", "-1", "jobId", "", "error", "invalid params"), answer);
    }

    @Test
    public void twoImageAuditsSentTogetherAreEachAnsweredWithTheirOwnImage() throws Exception {
        DartSide dart = new DartSide();
        // The SDK answers on one worker thread. A request still in progress there holds both
        // audits back until both calls have been made.
        CountDownLatch busy = new CountDownLatch(1);
        new CIService(RuntimeEnvironment.getApplication(), new CosXmlServiceConfig.Builder().builder(), null)
                .postImagesAuditAsync(new PostImagesAuditRequest("near-1250000000"), new CosXmlResultListener() {
                    public void onSuccess(CosXmlRequest request, CosXmlResult result) {
                    }

                    public void onFail(CosXmlRequest request, CosXmlClientException clientException,
                            CosXmlServiceException serviceException) {
                        try {
                            busy.await();
                        } catch (InterruptedException stop) {
                            Thread.currentThread().interrupt();
                        }
                    }
                });

        Map<String, Object> urls = new ConcurrentHashMap<>();
        for (String path : List.of("a/1.jpg", "a/2.jpg")) {
            Map<String, Object> image = credentials(3600);
            image.put("data", path);
            dart.engine.getDartExecutor().dispatchFromHost("cf_upload",
                    StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall("upload:start_check", image)),
                    reply -> urls.put(path, ((Map<?, ?>) StandardMethodCodec.INSTANCE.decodeEnvelope(reply)).get("url")));
        }
        shadowOf(getMainLooper()).idle();
        busy.countDown();
        for (int i = 0; i < 100 && urls.size() < 2; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(Map.of("a/1.jpg", "a/1.jpg", "a/2.jpg", "a/2.jpg"), urls);
    }
}
