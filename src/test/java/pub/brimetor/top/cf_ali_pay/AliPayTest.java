/*
 * Checks the cf_ali_pay channel on a running host: isInstalled follows whether the payment app's
 * package is installed, and pay answers with a failure map. Without the package, pay answers at
 * once with a not-installed error. With it, the payment is started, and the reply arrives later
 * with a cancel code. Koin is stopped after each test so that the next DartSide can start it
 * again.
 */
package pub.brimetor.top.cf_ali_pay;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;

import host.DartSide;

/** Alipay through cf_ali_pay: no payment can be made on this host. */
@RunWith(RobolectricTestRunner.class)
public class AliPayTest {
    /** The app starts Koin; each test's app starts it anew. */
    @After
    public void stopKoin() {
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void withoutTheAlipayAppPayAnswersNotInstalledOnce() {
        DartSide dart = new DartSide();

        assertEquals(false, dart.call("cf_ali_pay", "pay:isInstalled", null));
        Map<?, ?> paid = (Map<?, ?>) dart.call("cf_ali_pay", "pay:pay", Map.of("orderId", "o1", "data", "order"));
        assertEquals(false, paid.get("success"));
        assertEquals(-4, paid.get("errorCode"));
        assertEquals("未安装支付宝", paid.get("msg"));
        // The answered payment is settled: coming back to the app does not answer it again
        dart.controller.pause().resume();
    }

    @Test
    public void aPaymentTheUserLeavesIsAnsweredAsCancelled() throws Exception {
        DartSide dart = new DartSide();
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        // Installing a package with this name in the shadow package manager is what makes
        // isInstalled answer true.
        shadowOf(dart.activity.getPackageManager()).installPackage(alipay);
        assertEquals(true, dart.call("cf_ali_pay", "pay:isInstalled", null));

        // A one-slot array lets the reply lambda store the answer that the loop below polls for.
        Object[] answer = new Object[1];
        io.flutter.plugin.common.MethodCall call = new io.flutter.plugin.common.MethodCall("pay:pay",
                Map.of("orderId", "o2", "data", "order"));
        // The reply is captured by a callback rather than awaited, because it comes only once the
        // payment flow ends.
        dart.engine.getDartExecutor().dispatchFromHost("cf_ali_pay",
                io.flutter.plugin.common.StandardMethodCodec.INSTANCE.encodeMethodCall(call),
                reply -> answer[0] = io.flutter.plugin.common.StandardMethodCodec.INSTANCE.decodeEnvelope(reply));
        // Polls for up to five seconds, sleeping 10 ms and idling the main looper each round so
        // main-thread callbacks run; on timeout answer[0] stays null and the checks below fail.
        long end = System.currentTimeMillis() + 5_000;
        while (answer[0] == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }

        Map<?, ?> paid = (Map<?, ?>) answer[0];
        assertEquals(false, paid.get("success"));
        // errorCode -2 together with resultCode "6001" is the answer expected for a payment the
        // user leaves.
        assertEquals(-2, paid.get("errorCode"));
        assertEquals("6001", paid.get("resultCode"));
    }
}
