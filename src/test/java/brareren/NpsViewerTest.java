package brareren;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.DartSide;

@RunWith(RobolectricTestRunner.class)
public class NpsViewerTest {
    @Test
    public void theViewServesTheBundleAndPassesBridgeMessagesToTheDartSide() throws Exception {
        File bundle = Files.createTempDirectory("nps").toFile();
        Files.writeString(new File(bundle, "index.html").toPath(), "<p>hello</p>");
        Files.writeString(new File(bundle.getParentFile(), "secret.txt").toPath(), "outside");
        DartSide dart = new DartSide();
        dart.call("nps_viewer/events", "listen", null);
        Object prepared = dart.call("nps_viewer/methods", "prepareSession",
                Map.of("sessionId", "s1", "bundleDirPath", bundle.getPath(), "entryPath", "index.html"));
        String url = (String) ((Map<?, ?>) prepared).get("initialUrl");
        assertEquals("https://appassets.androidplatform.net/nps/s1/index.html", url);

        int viewId = dart.engine.getPlatformViewsController().createView("nps_viewer/webview", Map.of("sessionId", "s1"));
        WebView webView = (WebView) dart.engine.getPlatformViewsController().getPlatformViewById(viewId).getView();
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        WebResourceResponse page = shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, request(url));
        assertEquals("text/html", page.getMimeType());
        assertEquals("<p>hello</p>", new String(page.getData().readAllBytes(), StandardCharsets.UTF_8));
        // A path that leaves the bundle folder is not served
        assertNull(shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView,
                request("https://appassets.androidplatform.net/nps/s1/../secret.txt")));

        ((JsMessageBridge) shadowOf(webView).getJavascriptInterface("BrareRenNativeTransport"))
                .postMessage("{\"type\": \"ready\"}");
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of(Map.of("sessionId", "s1", "rawJson", "{\"type\": \"ready\"}")),
                dart.eventsOn("nps_viewer/events"));

        dart.call("nps_viewer/methods", "disposeSession", Map.of("sessionId", "s1"));
        assertNull(shadowOf(webView).getJavascriptInterface("BrareRenNativeTransport"));
    }

    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }
}
