/*
 * Checks under Robolectric that the cf_net_extension "startWebProxy" call, made through DartSide,
 * starts ProxyService and that its bound status then reports a listening port. It also runs
 * DefaultHostResolver on "localhost" off the main thread and expects an UnknownHostException,
 * while StandInServer records a "/config/dns" request whose body is the host name. StandInServer
 * is started once for the whole class, but each test builds its own service and tears it down
 * afterwards.
 */
package top.brimetor.cf_net_extension;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import java.net.UnknownHostException;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import host.DartSide;
import server.StandInServer;

/** cf_net_extension's WebView proxy: a local LittleProxy that resolves hosts itself. */
@RunWith(RobolectricTestRunner.class)
public class WebProxyTest {
    private ServiceController<ProxyService> service;

    @BeforeClass
    public static void startServer() throws Exception {
        // JUnit requires a static method for @BeforeClass, so the server is started once and
        // shared by every test in this class.
        StandInServer.start();
    }

    /** The app starts Koin; each test's app starts it anew. */
    @After
    public void stop() {
        // Runs the service's onDestroy through its lifecycle controller before Koin is stopped.
        service.destroy();
        GlobalContext.INSTANCE.stopKoin();
    }

    @Test
    public void startWebProxyRunsTheProxyWhoseResolverRefusesPrivateAddresses() throws Exception {
        // Robolectric does not create bound services itself: the service is made here and its
        // binder handed to whoever binds it, as Android would
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(ProxyService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ProxyService.class), service.get().onBind(null));
        DartSide dart = new DartSide();

        assertEquals(true, dart.call("cf_net_extension", "startWebProxy", null));
        // Runs the tasks posted to the main looper, such as the bind's connection callback, so the
        // proxy has started before its port is read.
        shadowOf(getMainLooper()).idle();
        // A port above zero shows that the proxy has bound a real socket.
        int port = ((ProxyService.LocalBinder) service.get().onBind(null)).getStatus().getPort();
        assertTrue(port > 0);

        // The resolver the proxy uses (on its worker threads) asks the system, the HTTP DNS and the
        // local table; the stand-in server is on loopback, so every answer is a private address,
        // which the proxy never connects to
        Throwable[] failure = new Throwable[1];
        // The lambda cannot assign a local variable, so the one-element array holds what it
        // throws; join() makes that write visible to the assertions that follow.
        Thread worker = new Thread(() -> {
            try {
                new DefaultHostResolver().resolve("localhost", StandInServer.PORT);
            } catch (Throwable e) {
                failure[0] = e;
            }
        });
        worker.start();
        worker.join();
        // The message is the thrown value as text, or "null" if resolve returned without throwing.
        assertTrue(String.valueOf(failure[0]), failure[0] instanceof UnknownHostException);
        // Only the first request recorded on that path is checked, and its body must be the
        // queried host.
        assertEquals("localhost", StandInServer.received("/config/dns").get(0).body);
    }
}
