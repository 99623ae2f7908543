/*
 * Drives the whole app in one Robolectric test. run reads the steps file, routes everything native
 * code sends to fromNative, and starts StandInServer. It then creates the manifest's providers,
 * launches the launcher Activity, and hands each step to play. Steps act as the Dart side (call,
 * send, listen and view go through the engine's DartExecutor) or as the user and the device. Every
 * step ends by running the main looper through idleMainLooper or runMainLooper, and both call
 * playSystem. playSystem does the system's part, using the shared maps of services, activities,
 * jobs, windows, notifications and players. All output goes through print, one whole line at a
 * time.
 */
package host;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.app.usage.UsageStatsManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.WindowManagerImpl;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.BatteryManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.VideoView;
import android.media.MediaPlayer;

import androidx.fragment.app.FragmentActivity;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.tencent.mmkv.MMKV;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.FlutterException;
import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodCodec;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.common.StandardMethodCodec;
import io.flutter.plugin.common.StringCodec;
import io.flutter.view.FlutterCallbackInformation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBatteryManager;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import server.StandInServer;
import top.brimetor.cf_net_extension.ProxyService;
import top.brimetor.cf_net_extension.ProxyStatus;

/**
 * The start command: plays the Dart side of the app. Robolectric creates the manifest's
 * Application; this creates the manifest's content providers and starts the launcher Activity
 * from the manifest, then plays the steps file named by the system property "steps", one step a
 * line, and prints what comes back. Everything native code sends to the Dart side is printed as
 * it comes ("<- channel ..."). Steps:
 * <pre>
 * call &lt;channel&gt; &lt;method&gt; [json-args]     a method call; prints the result, error or "not implemented"
 * send &lt;channel&gt; &lt;json-or-text&gt;          a message on a basic message channel; prints the reply
 * listen &lt;channel&gt; [json-args]            listens on an event channel; events print as they come
 * view &lt;viewType&gt; [json-args]             creates a platform view; prints its visible texts and
 *                                         writes a PNG of it; a web view loads its page and
 *                                         prints the page's text instead
 * view &lt;viewId&gt;                           the same for a platform view made before
 * start activity|service|broadcast &lt;class-or-action&gt; [json-extras]
 *                                         an activity starts as Android starts it: one already
 *                                         on top by its launch mode gets the intent as new
 * close                                   the user closes the app: every activity is destroyed
 * wait &lt;ms&gt;                               runs the main looper for that long
 * js &lt;viewId|id-name&gt; &lt;object&gt;.&lt;method&gt; [json-array-args]
 *                                         the page in that web view (a platform view, or an
 *                                         activity's by id name) calls a method of an object
 *                                         the app added with addJavascriptInterface
 * screen &lt;activity-class&gt;                 a started activity's texts, its web views' pages (or
 *                                         the script last run in them) and a PNG, again
 * fetch &lt;path&gt; &lt;mmkv-id&gt;                  GETs a JSON object from the stand-in server and stores
 *                                         each top-level number (as a double), string and boolean
 *                                         in that MMKV id, as the Dart online-config plugin does
 * location &lt;lat&gt; &lt;lng&gt; | off | on          a GPS fix for the host's LocationManager, or GPS
 *                                         switched off or on
 * proxy &lt;url&gt;                             GETs the URL through the app's local web proxy, as the
 *                                         WebView does once pointed at it; prints the answer
 * usage [{"package","type","time"}]        adds events to the host's UsageStatsManager (time: ms from now)
 * touch &lt;id-name&gt; [fromX toX]            taps (or slides along) a view in the topmost window showing it
 * mmkv &lt;mmkv-id&gt; &lt;json-object&gt;          stores each value in that MMKV id as the Dart mmkv plugin
 *                                         does (whole numbers as 64-bit ints)
 * callback &lt;handle&gt; &lt;name&gt; &lt;channel&gt; &lt;method&gt;  the Dart callback with that handle: an engine that runs
 *                                         it calls the method on the channel, as its Dart entry does
 * prefs &lt;file&gt; &lt;key&gt; &lt;json-file&gt; &lt;member&gt;  stores the member's JSON text under the key in those
 *                                         SharedPreferences, as an earlier start of the app kept it
 * grant &lt;permission&gt;...                   the user grants these runtime permissions
 * install &lt;package&gt;                      the user has that app installed (with a launcher activity)
 * widgets                                 places the app's widgets not placed yet; draws each (PNG)
 * log &lt;tag&gt;...                           prints the Android log lines of these tags so far
 * insight reward|table &lt;json-file&gt; &lt;name&gt;  an app embedding the Insight ad SDK shows the named ad
 *                                         server answer of the file as a reward or table-screen ad;
 *                                         prints the rendered ad screen
 * embed videoflow|native &lt;placement&gt; | shortvideo  an app embedding the ad SDK loads the
 *                                         placement's video-flow or self-render native ad, or
 *                                         its short-video feed, into its screen
 * </pre>
 * It also plays Android's part for what the app asks of the system, which Robolectric only
 * records: a Service the app starts or binds is created and run, an Activity it starts is started
 * (texts and PNG printed), JobScheduler jobs (and so WorkManager's) run when a wait passes their
 * time (alarms fire by themselves as the clock moves), and views added to the WindowManager and
 * posted notifications are printed ("<- system ...").
 * Blank lines and lines starting with # are skipped. The stand-in server (stubs/server) runs
 * throughout; what it received is printed at the end ("server ..."), and so are the command
 * messages sent through the IM stand-in ("im ..."). Run only by the Maven
 * profile "start".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostRun {
    /** How long a step waits for its reply before going on; a later reply prints when it comes. */
    private static final long REPLY_WAIT_MS = 3000;

    /**
     * Channels that had a listen step; fromNative decodes what native code sends on them as event
     * envelopes, not as calls. The set is concurrent so fromNative can read it from whatever
     * thread it runs on.
     */
    private final Set<String> listening = ConcurrentHashMap.newKeySet();
    private Application app;
    /**
     * The engine that channel steps talk to: the launcher's, or that of the latest FlutterActivity
     * started with an engine. It stays null when neither exists, and engine() then fails the step.
     */
    private FlutterEngine engine;
    /**
     * Counts the PNGs written, naming them target/start/1.png, 2.png and so on within one run.
     */
    private int screenshots;

    @Test
    public void run() throws Exception {
        // Without the property, examples/start.steps is played; paths resolve from the working
        // directory.
        String steps = System.getProperty("steps", "examples/start.steps");
        List<String> lines = Files.readAllLines(Paths.get(steps), StandardCharsets.UTF_8);
        // Installed before anything starts, so messages sent during Application and launcher
        // startup print too.
        DartExecutor.setHostListener(this::fromNative);
        // Must be set before the first bind, so Robolectric makes a real service for each
        // bindService; boundService reads those services back.
        System.setProperty("robolectric.bindRealServices", "true");
        startStandInServers();
        app = RuntimeEnvironment.getApplication();
        print("application " + app.getClass().getName());
        // The providers come after Application.onCreate, the reverse of Android's order, because
        // Robolectric has already run the Application.
        createProviders();
        Activity launcher = startLauncher();
        // Only a FlutterActivity launcher gives an engine; steps that need no engine still work
        // without one.
        engine = launcher instanceof FlutterActivity
                ? ((FlutterActivity) launcher).getFlutterEngine() : null;
        print("launcher " + launcher.getClass().getName()
                + (engine == null ? " (no Flutter engine)" : ""));
        // Steps run in file order. A step that throws prints the failure and its whole cause
        // chain, and the run goes on with the next step.
        for (String line : lines) {
            String step = line.trim();
            if (step.isEmpty() || step.startsWith("#")) {
                continue;
            }
            print("> " + step);
            try {
                play(step);
            } catch (Throwable e) {
                print("  failed: " + e);
                for (Throwable cause = e.getCause(); cause != null; cause = cause.getCause()) {
                    print("  caused by: " + cause);
                }
            }
        }
        // Printed at the end so the server requests of all steps show together.
        for (StandInServer.Received request : StandInServer.received()) {
            print("server " + request);
        }
        // Each sent message's body is read as a command body, and its action is printed.
        for (EMMessage message : EMClient.getInstance().chatManager().getSentMessages()) {
            print("im to " + message.getTo() + ": " + ((EMCmdMessageBody) message.getBody()).action());
        }
        print("done");
    }

    /** Stand-in servers are started here, before the launcher. */
    private void startStandInServers() throws Exception {
        StandInServer.start();
    }

    /**
     * Creates the manifest's content providers, which Android creates when the process starts
     * (androidx.startup's InitializationProvider runs the initializers named in its meta-data) and
     * Robolectric leaves out. Here they come after Application.onCreate.
     */
    @SuppressWarnings("unchecked")
    private void createProviders() throws Exception {
        // providers is null when the manifest declares none, hence the empty array.
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
            // Each provider is built from its class and created with its manifest info, so its
            // authority and metadata are as declared.
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name))
                    .create(provider);
        }
    }

    private Activity startLauncher() throws ClassNotFoundException {
        // The launch intent comes from the manifest's MAIN/LAUNCHER activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new IllegalStateException("The manifest names no launcher activity");
        }
        ActivityController<? extends Activity> launcher =
                Robolectric.buildActivity(activityClass(launch.getComponent().getClassName()), launch).setup();
        // Registered by class name, so a later start of the same class can bring it to the front
        // as Android would.
        activities.put(launch.getComponent().getClassName(), launcher);
        return launcher.get();
    }

    private void play(String step) throws Exception {
        // The first word is the command and the rest its arguments: "call ch m [1]" gives "call"
        // and "ch m [1]".
        String[] words = step.split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "call": {
                // At most three parts, so JSON args containing spaces stay whole: ch m {"a": 1}
                // gives ch, m and {"a": 1}.
                String[] parts = rest.split("\\s+", 3);
                call(parts[0], parts[1], parts.length > 2 ? parseJson(parts[2]) : null);
                break;
            }
            case "send": {
                String[] parts = rest.split("\\s+", 2);
                send(parts[0], parts.length > 1 ? parts[1] : "");
                break;
            }
            case "listen": {
                String[] parts = rest.split("\\s+", 2);
                listen(parts[0], parts.length > 1 ? parseJson(parts[1]) : null);
                break;
            }
            case "view": {
                String[] parts = rest.split("\\s+", 2);
                view(parts[0], parts.length > 1 ? parseJson(parts[1]) : null);
                break;
            }
            case "start": {
                String[] parts = rest.split("\\s+", 3);
                // Extras stay a JSONObject, so putExtra can pick each value's type.
                JSONObject extras = parts.length > 2 ? new JSONObject(parts[2]) : new JSONObject();
                start(parts[0], parts[1], extras);
                break;
            }
            case "wait":
                runMainLooper(Long.parseLong(rest.trim()));
                break;
            case "js": {
                // The web view is a platform view by its id, or an activity's by its id name
                String[] parts = rest.split("\\s+", 3);
                String[] target = parts[1].split("\\.", 2);
                // A number names a platform view by id; anything else is an id name looked up in
                // the windows.
                js((WebView) (parts[0].matches("\\d+") ? engine().getPlatformViewsController()
                        .getPlatformViewById(Integer.parseInt(parts[0])).getView() : findView(parts[0])),
                        target[0], target[1], parts.length > 2 ? (List<?>) parseJson(parts[2]) : List.of());
                break;
            }
            case "screen": {
                // A started activity's screen again, once what it waited for has come: its texts,
                // the pages of its web views and the script its code ran last in them, and a PNG
                View decor = activities.get(rest.trim()).get().getWindow().getDecorView();
                printTexts(decor);
                showWebViews(decor);
                print("  screen: " + screenshot(decor));
                break;
            }
            case "callback": {
                // Four words: handle, name, channel and method. For example, "callback 7 entry
                // app/bg ready" registers handle 7 under the name entry; its runner calls ready on
                // app/bg with no arguments and ignores the reply.
                String[] parts = rest.split("\\s+");
                FlutterCallbackInformation.register(Long.parseLong(parts[0]), parts[1],
                        executor -> executor.dispatchFromHost(parts[2], StandardMethodCodec.INSTANCE
                                .encodeMethodCall(new MethodCall(parts[3], null)), reply -> { }));
                break;
            }
            case "close":
                // Each live activity is ended in pause, stop, destroy order. Clearing the map
                // makes a later start build a fresh instance.
                for (ActivityController<? extends Activity> activity : activities.values()) {
                    if (!activity.get().isDestroyed()) {
                        activity.pause().stop().destroy();
                    }
                }
                activities.clear();
                // Runs what the destruction posted and lets playSystem react to it.
                idleMainLooper();
                break;
            case "proxy":
                proxy(rest.trim());
                break;
            case "location":
                location(rest.trim());
                break;
            case "mmkv": {
                String[] parts = rest.split("\\s+", 2);
                // The same storing rules as DartSide.store, with whole numbers as 64-bit.
                DartSide.store(parts[0], new JSONObject(parts[1]));
                print("  stored");
                break;
            }
            case "prefs": {
                // What an earlier start of the app kept in its SharedPreferences
                String[] parts = rest.trim().split("\\s+");
                // The words are file, key, JSON file and member. The member's JSON text is stored,
                // so an object member is kept as its JSON.
                JSONObject file = new JSONObject(new String(Files.readAllBytes(Paths.get(parts[2])), StandardCharsets.UTF_8));
                // commit writes at once, so the value is there for the next step.
                app.getSharedPreferences(parts[0], Context.MODE_PRIVATE).edit().putString(parts[1], file.get(parts[3]).toString()).commit();
                print("  stored");
                break;
            }
            case "install":
                // The user has that app installed: the package manager knows it and its launcher
                DartSide.install(app, rest.trim());
                print("  installed");
                break;
            case "grant":
                // Each following word is one permission name.
                shadowOf(app).grantPermissions(rest.trim().split("\\s+"));
                print("  granted");
                break;
            case "insight": {
                // The Insight ad SDK's host app shows a named ad server answer of a JSON file as a
                // reward or table-screen ad; once it has rendered, its screen is printed
                String[] parts = rest.split("\\s+");
                // The words are reward or table, the JSON file, and the member holding the answer
                // to show.
                JSONObject answers = new JSONObject(new String(Files.readAllBytes(Paths.get(parts[1])), StandardCharsets.UTF_8));
                // The activities open before the ad; only screens the ad started are printed
                // afterwards.
                List<Activity> before = new ArrayList<>();
                activities.values().forEach(shown -> before.add(shown.get()));
                InsightHost.show(app, parts[0], answers.getJSONObject(parts[2]).toString(), HostRun::print);
                idleMainLooper();
                // 1.5 s of clock while playSystem starts what the ad asks for and rendering
                // finishes.
                runMainLooper(1500);
                for (ActivityController<? extends Activity> shown : activities.values()) {
                    // A screen already finishing is skipped, since playSystem destroys it.
                    if (!before.contains(shown.get()) && !shown.get().isFinishing()) {
                        printTexts(shown.get().getWindow().getDecorView());
                        print("  screen: " + screenshot(shown.get().getWindow().getDecorView()));
                    }
                }
                break;
            }
            case "embed": {
                // An app embedding the ad SDK loads a placement's video-flow or self-render native
                // ad, or its short-video feed, into a screen of its own; once it has come, the
                // screen is printed
                String[] parts = rest.trim().split("\\s+");
                // A bare FragmentActivity plays the embedding app; the launcher's activities are
                // left alone.
                FragmentActivity embedding = Robolectric.buildActivity(FragmentActivity.class).setup().get();
                // shortvideo takes no placement, so null is passed.
                View screen = AdSdkHost.show(embedding, parts[0], parts.length > 1 ? parts[1] : null, HostRun::print);
                // Three seconds of clock for the ad to load and its view to arrive.
                runMainLooper(3000);
                printTexts(screen);
                print("  screen: " + screenshot(embedding.getWindow().getDecorView()));
                break;
            }
            case "widgets":
                // Each line Widgets.show returns prints indented.
                Widgets.show(app).forEach(line -> print("  " + line));
                break;
            case "log":
                // ShadowLog keeps every line since the start, so a tag's earlier lines print again
                // on a later log step.
                for (String tag : rest.trim().split("\\s+")) {
                    ShadowLog.getLogsForTag(tag).forEach(item -> print("  " + tag + ": " + item.msg));
                }
                break;
            case "fetch": {
                // The words are the path and the MMKV id; each stored value prints as "id: key =
                // value".
                String[] parts = rest.split("\\s+");
                for (Map.Entry<String, Object> stored : fetch(parts[0], parts[1]).entrySet()) {
                    print("  " + parts[1] + ": " + stored.getKey() + " = " + show(stored.getValue()));
                }
                break;
            }
            case "usage": {
                // Events the host's UsageStatsManager reports: [{"package", "type" (an
                // UsageEvents.Event type), "time" (ms from now, negative for the past)}]
                JSONArray events = new JSONArray(rest);
                for (int i = 0; i < events.length(); i++) {
                    JSONObject event = events.getJSONObject(i);
                    // Times are relative: a time of -60000 adds an event one minute before now.
                    shadowOf(app.getSystemService(UsageStatsManager.class)).addEvent(event.getString("package"),
                            System.currentTimeMillis() + event.getLong("time"), event.getInt("type"));
                }
                print("  " + events.length() + " usage events");
                break;
            }
            case "touch": {
                // A tap on the middle of the view with that id name in the topmost window that has
                // one; with two fractions of its width, a slide along its middle from one to the other
                String[] parts = rest.split("\\s+");
                // The view is found in the topmost window that has it. The events go to that
                // window's root so the whole touch dispatch runs.
                View target = findView(parts[0]);
                View root = target.getRootView();
                int[] at = new int[2];
                target.getLocationInWindow(at);
                // With two fractions, the slide runs between them across the view's width: a view
                // at x 40 with width 200 and "0.1 0.9" goes from 60 to 220. Without them both
                // points are the middle, which makes a tap.
                float from = at[0] + target.getWidth() * (parts.length > 2 ? Float.parseFloat(parts[1]) : 0.5f);
                float to = at[0] + target.getWidth() * (parts.length > 2 ? Float.parseFloat(parts[2]) : 0.5f);
                long down = SystemClock.uptimeMillis();
                // Eleven events 16 ms apart: DOWN, nine MOVEs, then UP. x steps evenly from start
                // to end along the view's vertical middle.
                for (int n = 0; n <= 10; n++) {
                    MotionEvent event = MotionEvent.obtain(down, down + n * 16L, n == 0 ? MotionEvent.ACTION_DOWN
                                    : n == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
                            from + (to - from) * n / 10, at[1] + target.getHeight() / 2f, 0);
                    root.dispatchTouchEvent(event);
                    // Each event came from obtain, so it is recycled after dispatch.
                    event.recycle();
                }
                // Runs the click handlers the touch posted, and whatever they start.
                idleMainLooper();
                print("  touched " + parts[0] + ", screen: " + screenshot(root));
                break;
            }
            default:
                // An unknown command fails this step only, not the run.
                throw new IllegalArgumentException("Unknown step: " + words[0]);
        }
    }

    // Dart side of the channels.

    private void call(String channel, String method, Object args) {
        // Uses the codec the channel registered, else the standard method codec, so the call is
        // encoded as the native side decodes it.
        MethodCodec codec = methodCodec(channel);
        exchange(channel, codec.encodeMethodCall(new MethodCall(method, args)),
                reply -> describeEnvelope(codec, reply));
    }

    private void listen(String channel, Object args) {
        MethodCodec codec = methodCodec(channel);
        // Added before the listen call goes out, so events sent while it is handled already print
        // as events.
        listening.add(channel);
        exchange(channel, codec.encodeMethodCall(new MethodCall("listen", args)), reply -> {
            String text = describeEnvelope(codec, reply);
            // A success with no value acknowledges the listen and prints as "listening".
            return text.equals("null") ? "listening" : text;
        });
    }

    @SuppressWarnings("unchecked")
    private void send(String channel, String text) {
        // The codec the channel registered decides the encoding; a channel with none uses the
        // standard message codec.
        Object recorded = engine().getDartExecutor().getChannelCodec(channel);
        MessageCodec<Object> codec = recorded instanceof MessageCodec
                ? (MessageCodec<Object>) recorded : StandardMessageCodec.INSTANCE;
        Object message = text;
        // A string channel gets the text as it is. Other channels get it parsed as JSON when it
        // parses, so "42" goes as the number 42; otherwise the text itself is sent.
        if (recorded != StringCodec.INSTANCE) {
            try {
                message = parseJson(text);
            } catch (JSONException notJson) {
                // Sent as the text itself.
            }
        }
        // A null reply means nothing on the native side answered, printed as "no reply".
        exchange(channel, codec.encodeMessage(message),
                reply -> reply == null ? "no reply" : show(codec.decodeMessage(reply)));
    }

    /** Makes a platform view of {@code viewType}, or shows again the view whose id it is. */
    private void view(String viewType, Object args) throws Exception {
        FlutterEngine engine = engine();
        // A view type is any word that is not all digits; digits name a view made earlier, which
        // is shown again instead of created.
        boolean made = !viewType.matches("\\d+");
        int viewId = made ? engine.getPlatformViewsController().createView(viewType, args)
                : Integer.parseInt(viewType);
        // Runs what creation posted before the view is read.
        idleMainLooper();
        View view = engine.getPlatformViewsController().getPlatformViewById(viewId).getView();
        print("  view " + viewId + ": " + (view == null ? "no view" : view.getClass().getName()));
        if (view instanceof WebView) {
            // No web engine draws here: the page shows as its text.
            if (made) {
                loadPage((WebView) view);
            }
            return;
        }
        // Other views print their visible texts and, when there is a view, a PNG.
        printTexts(view);
        if (view != null) {
            print("  screen: " + screenshot(view));
        }
    }

    /** The first view under {@code view} that shows {@code text}, for a view with no id name. */
    private static View withText(View view, String text) {
        // Only a shown TextView with exactly that text matches. The search is depth-first in child
        // order, so the first match wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view with that id name (or, with no such id, showing that text) in the topmost window that has one. */
    private View findView(String idName) {
        // getIdentifier gives 0 for a name not declared as an id, which switches the search to
        // text.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(
                app.getSystemService(WindowManager.class))).getViews();
        // Windows are searched from the last added, taken as topmost, down to the first.
        for (int i = windows.size() - 1; i >= 0; i--) {
            View target = id != 0 ? windows.get(i).findViewById(id) : withText(windows.get(i), idName);
            if (target != null) {
                return target;
            }
        }
        throw new IllegalArgumentException("No window shows a view " + idName);
    }

    private void showWebViews(View view) throws Exception {
        if (view instanceof WebView) {
            // The data of the last loadDataWithBaseURL, if there was one, and the last URL loaded.
            String data = shadowOf((WebView) view).getLastLoadDataWithBaseURL() == null ? null
                    : shadowOf((WebView) view).getLastLoadDataWithBaseURL().data;
            String url = shadowOf((WebView) view).getLastLoadedUrl();
            // A javascript: URL is the script the app ran last, and it is printed instead of a
            // page.
            if (url != null && url.startsWith("javascript:")) {
                print("  script " + url);
            } else if (data != null) {
                // Tags become spaces and whitespace collapses: "<p>Hi</p> <b>you</b>" prints "Hi
                // you".
                print("  page data: " + data.replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim());
            } else {
                // A view that was loaded only by URL goes through loadPage.
                loadPage((WebView) view);
            }
        } else if (view instanceof ViewGroup) {
            // Searches the whole tree, so nested web views all print.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                showWebViews(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /**
     * The web engine's part, which Robolectric's WebView leaves out: the page the app loaded is
     * asked of its WebViewClient, printed as text, and finished.
     */
    private void loadPage(WebView webView) throws Exception {
        String url = shadowOf(webView).getLastLoadedUrl();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Without a loaded URL or a client there is nothing to ask, and nothing prints.
        if (url == null || client == null) {
            return;
        }
        // The client gets a main-frame GET for the URL with no headers, so it can serve the page
        // itself.
        WebResourceResponse page = client.shouldInterceptRequest(webView, new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        });
        // Only localhost URLs are fetched over HTTP; any other URL the client does not serve
        // prints as not served.
        if (page == null && url.startsWith("http://localhost")) {
            // Not intercepted: the engine fetches it from the (stand-in) server
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // A status of 400 or above reads the error stream, so an error page's body still
            // prints.
            page = new WebResourceResponse(connection.getContentType(), "utf-8", connection.getResponseCode() < 400
                    ? connection.getInputStream() : connection.getErrorStream());
        }
        if (page == null) {
            print("  page " + url + ": not served");
        } else {
            String html = new String(page.getData().readAllBytes(), StandardCharsets.UTF_8);
            print("  page " + url + ": " + page.getMimeType() + ", " + html.length() + " chars");
            // Script, style and title elements are removed with their contents (case-insensitive,
            // across lines), other tags alone, then whitespace collapses:
            // "<title>T</title><p>a</p>" prints "a".
            print("  | " + html.replaceAll("(?is)<(script|style|title)\\b.*?</\\1>|<[^>]+>", " ")
                    .replaceAll("\\s+", " ").trim());
        }
        // The client is told the page finished, as after a real load, and the main looper then
        // runs what it posted.
        client.onPageFinished(webView, url);
        idleMainLooper();
    }

    /**
     * The page's script calling a method of an object the app added with addJavascriptInterface,
     * on a thread of its own as WebView's bridge does; prints what the method returns.
     */
    private void js(WebView webView, String name, String method, List<?> args) throws Exception {
        // Null when the app added no object by that name; the loop then finds nothing and the step
        // fails.
        Object bridge = shadowOf(webView).getJavascriptInterface(name);
        for (Method m : bridge == null ? new Method[0] : bridge.getClass().getMethods()) {
            // Methods match by name, @JavascriptInterface and parameter count only, so the first
            // such method is called with the JSON values as they are.
            if (m.getName().equals(method) && m.isAnnotationPresent(JavascriptInterface.class)
                    && m.getParameterCount() == args.size()) {
                Object[] result = new Object[1];
                // The call runs on its own thread named JavaBridge, and this thread waits for it
                // before going on.
                Thread thread = new Thread(() -> {
                    try {
                        result[0] = m.invoke(bridge, args.toArray());
                    } catch (ReflectiveOperationException e) {
                        // A method that throws gives its own exception, unwrapped from the
                        // reflective one, as the printed result.
                        result[0] = e.getCause();
                    }
                }, "JavaBridge");
                thread.start();
                thread.join();
                // Runs what the method posted to the main thread.
                idleMainLooper();
                print("  " + show(result[0]));
                return;
            }
        }
        throw new IllegalArgumentException("The page has no " + name + "." + method);
    }

    /**
     * Sends {@code message} in on {@code channel} and waits for the reply, running the main
     * looper; a reply that comes after the wait is printed when it comes.
     */
    private void exchange(String channel, ByteBuffer message, Function<ByteBuffer, String> describe) {
        // lock guards answer and late between the reply, which may come on another thread, and the
        // waiting loop below.
        Object lock = new Object();
        String[] answer = new String[1];
        boolean[] late = new boolean[1];
        // The reply is described on the thread that gives it; only the resulting text is handed
        // over.
        engine().getDartExecutor().dispatchFromHost(channel, message, reply -> {
            String text = describe.apply(reply);
            synchronized (lock) {
                // Once the wait has given up, the reply prints by itself as a late reply.
                if (late[0]) {
                    print("<- " + channel + " late reply: " + text);
                } else {
                    answer[0] = text;
                }
            }
        });
        long end = System.currentTimeMillis() + REPLY_WAIT_MS;
        while (true) {
            // Each round runs the main looper and playSystem, then checks for the answer.
            idleMainLooper();
            synchronized (lock) {
                if (answer[0] != null) {
                    print("  " + answer[0]);
                    return;
                }
                // Marking late under the lock means a reply near the deadline prints either as the
                // answer or as late, never neither.
                if (System.currentTimeMillis() >= end) {
                    late[0] = true;
                    print("  (no reply yet)");
                    return;
                }
            }
            // Five ms of real time between rounds lets other threads reply.
            sleep(5);
        }
    }

    /** Prints what native code sends to the Dart side; no Dart code answers it. */
    private void fromNative(DartExecutor executor, String channel, ByteBuffer message,
            BinaryMessenger.BinaryReply reply) {
        // The codec the channel registered decides how the message is decoded.
        Object codec = executor.getChannelCodec(channel);
        String text;
        try {
            // On a listened channel, a null message is the end of the stream and anything else is
            // an event envelope.
            if (listening.contains(channel)) {
                text = message == null ? "end of stream" : "event " + describeEnvelope(
                        codec instanceof MethodCodec ? (MethodCodec) codec : StandardMethodCodec.INSTANCE,
                        message);
            } else if (message == null) {
                text = "null";
            } else if (codec instanceof MethodCodec) {
                // With a method codec the message is a call, printed with its arguments, such as:
                // call update {"a": 1}.
                MethodCall call = ((MethodCodec) codec).decodeMethodCall(message);
                text = "call " + call.method + " " + show(call.arguments);
            } else if (codec instanceof MessageCodec) {
                text = "message: " + show(((MessageCodec<?>) codec).decodeMessage(message));
            } else {
                // Without a known codec only the byte count prints.
                text = message.remaining() + " bytes";
            }
        } catch (RuntimeException e) {
            // A message the codec cannot decode prints the error instead of failing.
            text = "undecodable: " + e;
        }
        print("<- " + channel + " " + text);
        // Every message gets an empty reply so the sender's callback is not left waiting.
        reply.reply(null);
    }

    /**
     * A channel that registered no method codec is taken as using StandardMethodCodec.
     */
    private MethodCodec methodCodec(String channel) {
        Object recorded = engine().getDartExecutor().getChannelCodec(channel);
        return recorded instanceof MethodCodec ? (MethodCodec) recorded : StandardMethodCodec.INSTANCE;
    }

    private static String describeEnvelope(MethodCodec codec, ByteBuffer envelope) {
        // A null envelope is the reply when no handler took the call.
        if (envelope == null) {
            return "not implemented";
        }
        try {
            // An error envelope makes decodeEnvelope throw FlutterException, printed with its
            // code, message and details.
            return show(codec.decodeEnvelope(envelope));
        } catch (FlutterException e) {
            Object details = e.details;
            // Details with line breaks keep only their first line: "Boom\n at X" prints as "Boom
            // ...".
            if (details instanceof String && ((String) details).contains("\n")) {
                // A stack trace shows its first line only.
                details = ((String) details).split("\n", 2)[0] + " ...";
            }
            return "error " + e.code + ": " + e.getMessage()
                    + (details == null ? "" : " " + show(details));
        }
    }

    private FlutterEngine engine() {
        if (engine == null) {
            throw new IllegalStateException("The launcher has no Flutter engine");
        }
        return engine;
    }

    /**
     * The Dart side's online-config fetch: GETs {@code path} from the stand-in server and stores
     * each top-level number (as a double), string and boolean of the JSON object in MMKV id
     * {@code mmkvId}. Returns what was stored.
     */
    public static Map<String, Object> fetch(String path, String mmkvId) throws Exception {
        // The config is fetched from StandInServer at that path; a failed request throws and fails
        // the step.
        HttpURLConnection connection = (HttpURLConnection) new URL(StandInServer.url(path)).openConnection();
        JSONObject config;
        try (InputStream in = connection.getInputStream()) {
            config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        MMKV store = MMKV.mmkvWithID(mmkvId, MMKV.MULTI_PROCESS_MODE);
        // Keeps insertion order, so values print in the order keys() gave them.
        Map<String, Object> stored = new LinkedHashMap<>();
        // Only numbers, strings and booleans are stored and returned; nested objects, arrays and
        // nulls are skipped.
        for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = config.get(key);
            // Every number is stored as a double, unlike DartSide.store: {"n": 3} stores 3.0.
            if (value instanceof Number) {
                store.encode(key, ((Number) value).doubleValue());
                stored.put(key, ((Number) value).doubleValue());
            } else if (value instanceof String) {
                store.encode(key, (String) value);
                stored.put(key, value);
            } else if (value instanceof Boolean) {
                store.encode(key, (boolean) (Boolean) value);
                stored.put(key, value);
            }
        }
        return stored;
    }

    // Android components.

    private void start(String kind, String target, JSONObject extras) throws Exception {
        Intent intent = new Intent();
        // Each extra goes in with a type chosen from its JSON value.
        for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
            String key = keys.next();
            putExtra(intent, key, extras.get(key));
        }
        // A loadable class name becomes an explicit component. Anything else is an action kept to
        // the app's package, so it resolves only to the app's own components.
        boolean isClass = isClass(target);
        if (isClass) {
            intent.setComponent(new ComponentName(app, target));
        } else {
            intent.setAction(target).setPackage(app.getPackageName());
        }
        switch (kind) {
            case "activity":
                // The activity is started directly, and the main looper then runs what its start
                // posted.
                startActivity(intent);
                idleMainLooper();
                break;
            case "service": {
                // A service is created if it is not running here yet, then gets onStartCommand.
                startService(intent);
                idleMainLooper();
                break;
            }
            case "broadcast":
                // A battery change goes to setBatteryState rather than being sent as a plain
                // broadcast.
                if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                    setBatteryState(intent);
                } else {
                    app.sendBroadcast(intent);
                }
                idleMainLooper();
                print("  sent");
                break;
            default:
                throw new IllegalArgumentException("Unknown component kind: " + kind);
        }
    }

    /**
     * The system's battery service: BatteryManager reports the level and charging state the
     * broadcast carries, and the broadcast stays sticky, as the system's does.
     */
    private void setBatteryState(Intent intent) {
        ShadowBatteryManager battery = shadowOf(app.getSystemService(BatteryManager.class));
        // Capacity is level × 100 / scale in whole numbers: level 50 of scale 200 gives 25.
        // Missing extras count as level 0 and scale 100.
        battery.setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY,
                intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                        / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100));
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        // A full battery counts as charging as well.
        battery.setIsCharging(status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL);
        // Sent sticky, so a receiver registered later still gets the last state.
        app.sendStickyBroadcast(intent);
    }

    private String resolve(Intent intent, boolean activity) {
        // Resolved through the package manager; a null result fails the step.
        ResolveInfo info = activity ? app.getPackageManager().resolveActivity(intent, 0)
                : app.getPackageManager().resolveService(intent, 0);
        if (info == null) {
            throw new IllegalArgumentException("Nothing handles " + intent.getAction());
        }
        return activity ? info.activityInfo.name : info.serviceInfo.name;
    }

    private static boolean isClass(String name) {
        try {
            // Any class on the classpath counts, and it is loaded if it was not yet.
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static Class<? extends Activity> activityClass(String name)
            throws ClassNotFoundException {
        // Fails with ClassCastException when the class is not an Activity.
        return Class.forName(name).asSubclass(Activity.class);
    }

    private static void putExtra(Intent intent, String key, Object value) {
        // JSON types map to extra types: Integer to int, Long to long, other numbers to double,
        // JSONObject.NULL to a null String, and objects and arrays to their JSON text.
        if (value instanceof String) {
            intent.putExtra(key, (String) value);
        } else if (value instanceof Integer) {
            intent.putExtra(key, (int) (Integer) value);
        } else if (value instanceof Long) {
            intent.putExtra(key, (long) (Long) value);
        } else if (value instanceof Number) {
            intent.putExtra(key, ((Number) value).doubleValue());
        } else if (value instanceof Boolean) {
            intent.putExtra(key, (boolean) (Boolean) value);
        } else if (value == JSONObject.NULL) {
            intent.putExtra(key, (String) null);
        } else {
            intent.putExtra(key, value.toString());
        }
    }

    /** Draws the view, laid out to the screen if it is not yet, into target/start/&lt;n&gt;.png. */
    private String screenshot(View decor) throws Exception {
        // A view that was never laid out has zero size, so it is measured and laid out to exactly
        // the display's size first.
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            DisplayMetrics metrics = decor.getResources().getDisplayMetrics();
            decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        }
        // ARGB_8888 keeps transparency in the PNG.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // A new file each time, numbered by the screenshots counter.
        File file = new File("target/start/" + (++screenshots) + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static void printTexts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        // An empty list prints a marker, so a screen without texts still shows in the output.
        if (texts.isEmpty()) {
            print("  (no visible text)");
        }
        for (String text : texts) {
            print("  | " + text);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // A view that is INVISIBLE or GONE is skipped together with its whole subtree.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Any TextView, buttons included, adds its non-empty text, in depth-first order.
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    // Android's part for what the app asks of the system.

    private final Map<String, Service> services = new HashMap<>();
    /**
     * Started activities by class name. A class has one entry, and a new instance of it replaces
     * the old one.
     */
    private final Map<String, ActivityController<? extends Activity>> activities = new HashMap<>();
    /**
     * The last JobInfo seen for each job id, compared by identity to notice a job scheduled again.
     */
    private final Map<Integer, JobInfo> jobs = new HashMap<>();
    /**
     * The elapsedRealtime at which each job is due.
     */
    private final Map<Integer, Long> jobsDue = new HashMap<>();
    /**
     * Identity sets, so windows and notifications that are equal but distinct are each tracked and
     * printed.
     */
    private final Set<View> windows = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Set<Notification> notifications = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * The MediaPlayer prepared for each VideoView that has a video.
     */
    private final Map<VideoView, MediaPlayer> players = new IdentityHashMap<>();
    /**
     * True while playSystem runs, so that it does not run inside itself.
     */
    private boolean playingSystem;

    /**
     * Starts what the app asked to start since the last look, runs the jobs that are due, and
     * prints new windows and notifications, until nothing more is asked.
     */
    private void playSystem() {
        // A call from inside a pass returns at once, and the outer pass's loop picks up what it
        // would have done.
        if (playingSystem) {
            return;
        }
        playingSystem = true;
        try {
            boolean more = true;
            // Repeats until a pass starts nothing, so what one component starts in response to
            // another is handled within the same step.
            while (more) {
                more = false;
                Intent intent;
                // Stops are handled first, so a service stopped and started in the same pass is
                // created anew.
                while ((intent = shadowOf(app).getNextStoppedService()) != null) {
                    stopService(intent);
                }
                while ((intent = shadowOf(app).getNextStartedService()) != null) {
                    startService(intent);
                    more = true;
                }
                while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                    startActivity(intent);
                    more = true;
                }
                // runDueJobs returns true when a job ran, and that job may have asked for more.
                more |= runDueJobs();
                for (ActivityController<? extends Activity> activity : activities.values()) {
                    // An activity that finished itself is destroyed, as Android does
                    if (activity.get().isFinishing() && !activity.get().isDestroyed()) {
                        activity.pause().stop().destroy();
                        more = true;
                    }
                }
                if (more) {
                    // Runs what this pass's starts posted before looking again.
                    shadowOf(getMainLooper()).idle();
                }
            }
            // Windows and notifications are printed once everything has settled.
            showWindows();
            showNotifications();
        } catch (Exception e) {
            // A failure ends the pass and is printed; the step itself goes on.
            print("<- system failed: " + e);
        } finally {
            // Reset in finally, so a failure does not block later passes.
            playingSystem = false;
        }
    }

    private void startService(Intent intent) {
        // Null when the intent names nothing in this app.
        String name = componentOf(intent, false);
        if (name == null) {
            print("<- system service not on this host: " + intent);
            return;
        }
        Service service = services.get(name);
        try {
            // A service not known here yet may have been made by a bind; that instance is kept
            // instead of building another.
            if (service == null && (service = boundService(name)) != null) {
                // Robolectric lists a bind with the started services; the bind made it already.
                services.put(name, service);
                print("<- system service " + name + " bound");
                return;
            }
            if (service == null) {
                // Built with the start intent and created once; later starts of the same class
                // reuse it.
                service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent)
                        .create().get();
                services.put(name, service);
                print("<- system service " + name + " created");
                reportRunningServices();
            }
            // Every start, first or repeated, gets onStartCommand with flags 0 and start id 1.
            service.onStartCommand(intent, 0, 1);
        } catch (Exception | LinkageError e) {
            // LinkageError is caught too, so a service whose classes do not link prints a failure
            // instead of ending the pass.
            print("<- system service " + name + " failed: " + e);
        }
    }

    private void stopService(Intent intent) {
        String name = componentOf(intent, false);
        // Only a service started here is destroyed; a stop for anything else is ignored.
        Service service = name == null ? null : services.remove(name);
        if (service != null) {
            service.onDestroy();
            reportRunningServices();
            print("<- system service " + name + " stopped");
        }
    }

    /** ActivityManager's running services are the ones started here. */
    private void reportRunningServices() {
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        // One entry per service in services, each marked as started.
        for (String name : services.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(app, name);
            info.started = true;
            running.add(info);
        }
        shadowOf(app.getSystemService(ActivityManager.class)).setServices(running);
    }

    /** The service that Robolectric made for a bind (robolectric.bindRealServices), if any. */
    private static Service boundService(String name) {
        // Reads Robolectric's internal records by field name: realBoundServices, then its records,
        // then each record's service.
        Object bound = ReflectionHelpers.getField(
                Shadow.extract(ShadowInstrumentation.getInstrumentation()), "realBoundServices");
        Map<ComponentName, Object> records = ReflectionHelpers.getField(bound, "records");
        for (Map.Entry<ComponentName, Object> record : records.entrySet()) {
            // Matched by class name only.
            if (record.getKey().getClassName().equals(name)) {
                return ReflectionHelpers.getField(record.getValue(), "service");
            }
        }
        return null;
    }

    private void startActivity(Intent intent) throws Exception {
        // Null when the intent names no activity of this app.
        String name = componentOf(intent, true);
        if (name == null) {
            print("<- system activity not on this host: " + intent);
            return;
        }
        ActivityController<? extends Activity> running = activities.get(name);
        int flags = intent.getFlags();
        // The activity is brought to front when the intent's flags ask for it, or when the
        // manifest's launchMode is not standard. For example, a singleTask activity that is
        // already running gets the intent through newIntent.
        boolean toTop = (flags & (Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                | Intent.FLAG_ACTIVITY_CLEAR_TOP)) != 0 || app.getPackageManager()
                .getActivityInfo(new ComponentName(app, name), 0).launchMode != ActivityInfo.LAUNCH_MULTIPLE;
        // CLEAR_TASK ends every activity first; the one found above is then destroyed, so a new
        // one is built.
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            for (ActivityController<? extends Activity> old : activities.values()) {
                if (!old.get().isDestroyed()) {
                    old.pause().stop().destroy();
                }
            }
            activities.clear();
        }
        Activity activity;
        // An activity is reused only when it is alive and toTop holds; otherwise a new instance is
        // built and replaces the map entry.
        if (running != null && !running.get().isFinishing() && !running.get().isDestroyed() && toTop) {
            activity = running.newIntent(intent).get();
            print("<- system activity " + name + " to front, new intent");
        } else {
            running = Robolectric.buildActivity(activityClass(name), intent).setup();
            activities.put(name, running);
            activity = running.get();
            // The locale is printed so a step can check the configuration the activity started
            // with.
            print("<- system activity " + name + " started, locale "
                    + activity.getResources().getConfiguration().getLocales().get(0));
        }
        // Runs what the activity posted during its start before its screen is read.
        shadowOf(getMainLooper()).idle();
        // A newly started FlutterActivity's engine takes over for later channel steps.
        if (activity instanceof FlutterActivity && ((FlutterActivity) activity).getFlutterEngine() != null) {
            engine = ((FlutterActivity) activity).getFlutterEngine();
        }
        printTexts(activity.getWindow().getDecorView());
        print("  screen: " + screenshot(activity.getWindow().getDecorView()));
    }

    /** The app's class that handles {@code intent}, or null when none does. */
    private String componentOf(Intent intent, boolean activity) {
        // An explicit component counts only when it is in the app's package and its class loads.
        if (intent.getComponent() != null) {
            String name = intent.getComponent().getClassName();
            return app.getPackageName().equals(intent.getComponent().getPackageName())
                    && isClass(name) ? name : null;
        }
        try {
            // An implicit intent is resolved within the app's package; no match gives null.
            return resolve(new Intent(intent).setPackage(app.getPackageName()), activity);
        } catch (IllegalArgumentException notHere) {
            return null;
        }
    }

    /** Runs each scheduled job whose time has passed; returns whether one ran. */
    private boolean runDueJobs() throws Exception {
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        // Due times use elapsedRealtime, which the looper's idleFor moves forward.
        long now = SystemClock.elapsedRealtime();
        Map<Integer, JobInfo> pending = new HashMap<>();
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            pending.put(job.getId(), job);
            // A JobInfo not seen before for its id, whether newly scheduled or scheduled again,
            // becomes due one interval (periodic) or its minimum latency after the pass that first
            // sees it. A latency of 5000 seen at 1000 ms is due at 6000.
            if (jobs.get(job.getId()) != job) {
                jobs.put(job.getId(), job);
                jobsDue.put(job.getId(), now + (job.isPeriodic() ? job.getIntervalMillis() : job.getMinLatencyMillis()));
            }
        }
        // Jobs no longer pending, cancelled or done, are forgotten.
        jobs.keySet().retainAll(pending.keySet());
        jobsDue.keySet().retainAll(pending.keySet());
        boolean ran = false;
        for (JobInfo job : pending.values()) {
            // Not due yet; checked again on a later pass.
            if (jobsDue.get(job.getId()) > now) {
                continue;
            }
            // A periodic job is armed again one interval from now. A one-off job is cancelled
            // before it runs, so it runs only once.
            if (job.isPeriodic()) {
                jobsDue.put(job.getId(), now + job.getIntervalMillis());
            } else {
                scheduler.cancel(job.getId());
            }
            runJob(job);
            ran = true;
        }
        return ran;
    }

    private void runJob(JobInfo job) throws Exception {
        // Each run builds and creates a fresh JobService of the job's class.
        String name = job.getService().getClassName();
        print("<- system job " + job.getId() + " " + name);
        JobService service = Robolectric.buildService(Class.forName(name).asSubclass(JobService.class))
                .create().get();
        // Bound first, as the system binds a job service before calling onStartJob.
        service.onBind(new Intent());
        // The parameters carry the job's id, extras and transient extras; the rest is null, zero
        // or false.
        JobParameters parameters = new JobParameters(null, null, job.getId(), job.getExtras(),
                job.getTransientExtras(), null, 0, false, false, false, null, null, null);
        // onStartJob's result is printed; true means the job goes on after returning.
        print("  onStartJob: " + service.onStartJob(parameters));
    }

    private void showWindows() throws Exception {
        WindowManagerImpl windowManager = (WindowManagerImpl) app.getSystemService(Context.WINDOW_SERVICE);
        // The views Robolectric's window manager holds now.
        List<View> shown = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
        for (Iterator<View> it = windows.iterator(); it.hasNext(); ) {
            View view = it.next();
            // Windows gone since the last look are forgotten and reported.
            if (!shown.contains(view)) {
                it.remove();
                print("<- system window removed: " + view.getClass().getName());
            }
        }
        for (View view : shown) {
            // An activity's own window shows with the activity; dialogs and other windows here
            if (!(view.getLayoutParams() instanceof WindowManager.LayoutParams && ((WindowManager.LayoutParams)
                    view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION) && windows.add(view)) {
                // The set's add returns false for a view printed before, so each window prints
                // once. The looper runs before drawing so its layout settles.
                shadowOf(getMainLooper()).idle();
                print("<- system window added: " + view.getClass().getName());
                printTexts(view);
                print("  screen: " + screenshot(view));
            }
        }
    }

    private void showNotifications() {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Each Notification object prints once, with its channel, title and text. Posting a new
        // object, even under the same id, prints again.
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            if (notifications.add(notification)) {
                print("<- system notification (" + notification.getChannelId() + "): "
                        + notification.extras.getCharSequence(Notification.EXTRA_TITLE) + " | "
                        + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
    }

    /**
     * GETs {@code url} through the local proxy at the address the app's bound ProxyService
     * reports, which the app hands to the WebView's proxy override; prints status and body.
     */
    private void proxy(String url) throws Exception {
        // The proxy must be a service started or bound through this host.
        Service service = services.get(ProxyService.class.getName());
        if (service == null) {
            throw new IllegalStateException("The web proxy is not running");
        }
        // Its binder reports the host and port the proxy listens on.
        ProxyStatus status = ((ProxyService.LocalBinder) service.onBind(new Intent())).getStatus();
        String[] answer = new String[1];
        // The request runs on its own thread while this thread keeps the main looper running, in
        // case the proxy's work needs the main thread.
        Thread request = new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection(
                        new Proxy(Proxy.Type.HTTP, new InetSocketAddress(status.getHost(), status.getPort())));
                InputStream in = connection.getResponseCode() < 400
                        ? connection.getInputStream() : connection.getErrorStream();
                // The answer is the status code and the trimmed body, or the failure.
                answer[0] = connection.getResponseCode() + " "
                        + (in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8).trim());
            } catch (Exception e) {
                answer[0] = "failed: " + e;
            }
        });
        request.start();
        while (request.isAlive()) {
            idleMainLooper();
            // Joins with a 10 ms limit, so the looper runs between checks.
            request.join(10);
        }
        idleMainLooper();
        print("  via " + status.getHost() + ":" + status.getPort() + ": " + answer[0]);
    }

    /** The host's LocationManager gets a GPS fix at "lat lng", or GPS goes "off" or "on". */
    private void location(String args) {
        LocationManager manager = app.getSystemService(LocationManager.class);
        // "on" and "off" set the system switch and the GPS provider alike.
        if (args.equals("off") || args.equals("on")) {
            // The system switch (one setting for every context's LocationManager), then the provider,
            // whose change sends PROVIDERS_CHANGED.
            shadowOf(manager).setLocationEnabled(args.equals("on"));
            shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, args.equals("on"));
        } else {
            String[] latLng = args.split("\\s+");
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(Double.parseDouble(latLng[0]));
            fix.setLongitude(Double.parseDouble(latLng[1]));
            // Accuracy is 10 m. The wall time and elapsedRealtimeNanos are both now, so code that
            // checks a location's age finds it fresh.
            fix.setAccuracy(10f);
            fix.setTime(System.currentTimeMillis());
            fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            // Handed to the manager's shadow, which passes it to the registered listeners; the
            // looper then runs what they posted.
            shadowOf(manager).simulateLocation(fix);
        }
        idleMainLooper();
    }

    /**
     * The media player's part for the VideoViews in the windows, which Robolectric's VideoView
     * leaves out: a video set on one is read from its path (its length from the MP4 header) and
     * prepared, then plays as the clock moves while started, and completes at its end.
     */
    private void playVideos(long ms) throws Exception {
        // Walks every window's view tree.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(WindowManager.class))).getViews()) {
            playVideosIn(window, ms);
        }
    }

    private void playVideosIn(View view, long ms) throws Exception {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children first, then the view itself.
                playVideosIn(((ViewGroup) view).getChildAt(i), ms);
            }
        }
        // Only VideoViews with a video path take part.
        if (!(view instanceof VideoView) || ((ShadowVideoView) Shadow.extract(view)).getVideoPath() == null) {
            return;
        }
        ShadowVideoView video = Shadow.extract(view);
        MediaPlayer player = players.get(view);
        if (player == null) {
            String path = video.getVideoPath();
            byte[] bytes;
            // The whole file is read through URL, so the path must be a URL the JVM can open.
            try (InputStream in = new URL(path).openStream()) {
                bytes = in.readAllBytes();
            }
            ByteBuffer header = ByteBuffer.wrap(bytes);
            // Finds the MP4 mvhd box. After its four-byte type come the version and flags, the
            // creation and modification times, then the timescale at +16 and the duration at +20,
            // as 32-bit values.
            int at = new String(bytes, StandardCharsets.ISO_8859_1).indexOf("mvhd");
            // The length in ms is duration × 1000 / timescale: 9000 units at a timescale of 600
            // gives 15000 ms.
            int length = (int) (header.getInt(at + 20) * 1000L / header.getInt(at + 16));
            // Registered so the shadow player reports that duration once prepared.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(length, 0));
            player = new MediaPlayer();
            player.setDataSource(path);
            player.prepare();
            players.put((VideoView) view, player);
            video.setDuration(length);
            print("<- system video " + path + ": " + bytes.length + " bytes, " + length + " ms, prepared");
            // The view's prepared listener is told, as after a real prepare.
            video.getOnPreparedListener().onPrepared(player);
        } else if (video.getCurrentVideoState() == ShadowVideoView.START && ((VideoView) view).getCurrentPosition() < ((VideoView) view).getDuration()) {
            VideoView playing = (VideoView) view;
            playing.seekTo((int) Math.min(playing.getDuration(), playing.getCurrentPosition() + ms));
            // Completion is reported once: at the end the position is no longer below the
            // duration, so this branch is not entered again.
            if (playing.getCurrentPosition() >= playing.getDuration()) {
                print("<- system video completed");
                video.getOnCompletionListener().onCompletion(player);
            }
        }
    }

    // Looper and values.

    private void idleMainLooper() {
        // Runs what is posted now without moving the clock, then the system's part.
        shadowOf(getMainLooper()).idle();
        playSystem();
    }

    /**
     * Runs the main looper for {@code ms}, in steps of 10 ms that give other threads the same
     * time; a wait of more than 10 s moves the clock in a thousand steps of 10 ms each.
     */
    private void runMainLooper(long ms) throws Exception {
        // A 3000 ms wait runs 300 steps of 10 ms, and a 60000 ms wait runs 1000 steps of 60 ms.
        // The last step is cut short, so 25 ms runs as 10, 10 and 5.
        long step = Math.max(10, ms / 1000);
        for (long done = 0; done < ms; done += step) {
            // Moves the clock one step, then moves videos by the same amount and plays the
            // system's part.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Math.min(step, ms - done)));
            playVideos(Math.min(step, ms - done));
            playSystem();
            // A real sleep of at most 10 ms, so other threads get time while the clock moves.
            sleep(Math.min(10, ms - done));
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of dropping it.
            Thread.currentThread().interrupt();
        }
    }

    /** JSON text as Map, List, String, Integer, Long, Double, Boolean or null. */
    private static Object parseJson(String text) throws JSONException {
        JSONTokener tokener = new JSONTokener(text);
        Object value = tokener.nextValue();
        // The text must hold exactly one value: "[1] x" is rejected.
        if (tokener.more()) {
            throw new JSONException("Trailing text in " + text);
        }
        return fromJson(value);
    }

    private static Object fromJson(Object value) throws JSONException {
        if (value == JSONObject.NULL) {
            return null;
        }
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            // A HashMap, so the key order of the JSON is not kept.
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJson(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJson(array.get(i)));
            }
            return list;
        }
        return value;
    }

    /** A decoded value as JSON-like text; byte arrays show their size only. */
    private static String show(Object value) {
        if (value == null) {
            return "null";
        }
        if (value instanceof String) {
            // Strings are quoted, with backslashes, quotes, newlines and tabs escaped: a"b prints
            // as "a\"b".
            return "\"" + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"")
                    .replace("\n", "\\n").replace("\t", "\\t") + "\"";
        }
        // Byte arrays print only their size, such as <16 bytes>.
        if (value instanceof byte[]) {
            return "<" + ((byte[]) value).length + " bytes>";
        }
        if (value instanceof int[]) {
            return Arrays.toString((int[]) value);
        }
        if (value instanceof long[]) {
            return Arrays.toString((long[]) value);
        }
        if (value instanceof double[]) {
            return Arrays.toString((double[]) value);
        }
        StringBuilder text = new StringBuilder();
        // Maps and lists print recursively through show, as {"n": 1} and ["a", 2].
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                text.append(text.length() == 0 ? "" : ", ")
                        .append(show(entry.getKey())).append(": ").append(show(entry.getValue()));
            }
            return "{" + text + "}";
        }
        if (value instanceof List) {
            for (Object item : (List<?>) value) {
                text.append(text.length() == 0 ? "" : ", ").append(show(item));
            }
            return "[" + text + "]";
        }
        // Anything else prints its toString.
        return String.valueOf(value);
    }

    /**
     * Synchronized and flushed because replies and native messages may print from other threads;
     * each line stays whole and appears at once.
     */
    private static synchronized void print(String line) {
        System.out.println(line);
        System.out.flush();
    }
}
