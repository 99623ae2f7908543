package host;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import server.StandInServer;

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
 * view &lt;viewType&gt; [json-args]             creates a platform view; prints its visible texts
 * start activity|service|broadcast &lt;class-or-action&gt; [json-extras]
 * wait &lt;ms&gt;                               runs the main looper for that long
 * fetch &lt;path&gt; &lt;mmkv-id&gt;                  GETs a JSON object from the stand-in server and stores
 *                                         each top-level number (as a double), string and boolean
 *                                         in that MMKV id, as the Dart online-config plugin does
 * usage [{"package","type","time"}]        adds events to the host's UsageStatsManager (time: ms from now)
 * touch &lt;id-name&gt; [fromX toX]            taps (or slides along) a view in the topmost window showing it
 * </pre>
 * Blank lines and lines starting with # are skipped. The stand-in server (stubs/server) runs
 * throughout; what it received is printed at the end ("server ..."). Run only by the Maven
 * profile "start".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostRun {
    /** How long a step waits for its reply before going on; a later reply prints when it comes. */
    private static final long REPLY_WAIT_MS = 3000;

    private final Set<String> listening = ConcurrentHashMap.newKeySet();
    private Application app;
    private FlutterEngine engine;
    private int screenshots;

    @Test
    public void run() throws Exception {
        String steps = System.getProperty("steps", "examples/start.steps");
        List<String> lines = Files.readAllLines(Paths.get(steps), StandardCharsets.UTF_8);
        DartExecutor.setHostListener(this::fromNative);
        startStandInServers();
        app = RuntimeEnvironment.getApplication();
        print("application " + app.getClass().getName());
        createProviders();
        Activity launcher = startLauncher();
        engine = launcher instanceof FlutterActivity
                ? ((FlutterActivity) launcher).getFlutterEngine() : null;
        print("launcher " + launcher.getClass().getName()
                + (engine == null ? " (no Flutter engine)" : ""));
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
        for (StandInServer.Received request : StandInServer.received()) {
            print("server " + request);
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
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers == null ? new ProviderInfo[0] : providers) {
            Robolectric.buildContentProvider((Class<ContentProvider>) Class.forName(provider.name))
                    .create(provider);
        }
    }

    private Activity startLauncher() throws ClassNotFoundException {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new IllegalStateException("The manifest names no launcher activity");
        }
        return Robolectric.buildActivity(activityClass(launch.getComponent().getClassName()), launch)
                .setup().get();
    }

    private void play(String step) throws Exception {
        String[] words = step.split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "call": {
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
                JSONObject extras = parts.length > 2 ? new JSONObject(parts[2]) : new JSONObject();
                start(parts[0], parts[1], extras);
                break;
            }
            case "wait":
                runMainLooper(Long.parseLong(rest.trim()));
                break;
            case "fetch": {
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
                int id = app.getResources().getIdentifier(parts[0], "id", app.getPackageName());
                List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(
                        app.getSystemService(WindowManager.class))).getViews();
                View root = null;
                View target = null;
                for (int i = windows.size() - 1; i >= 0 && target == null; i--) {
                    root = windows.get(i);
                    target = root.findViewById(id);
                }
                if (target == null) {
                    throw new IllegalArgumentException("No window shows a view " + parts[0]);
                }
                int[] at = new int[2];
                target.getLocationInWindow(at);
                float from = at[0] + target.getWidth() * (parts.length > 2 ? Float.parseFloat(parts[1]) : 0.5f);
                float to = at[0] + target.getWidth() * (parts.length > 2 ? Float.parseFloat(parts[2]) : 0.5f);
                long down = SystemClock.uptimeMillis();
                for (int n = 0; n <= 10; n++) {
                    MotionEvent event = MotionEvent.obtain(down, down + n * 16L, n == 0 ? MotionEvent.ACTION_DOWN
                                    : n == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE,
                            from + (to - from) * n / 10, at[1] + target.getHeight() / 2f, 0);
                    root.dispatchTouchEvent(event);
                    event.recycle();
                }
                idleMainLooper();
                print("  touched " + parts[0]);
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown step: " + words[0]);
        }
    }

    // Dart side of the channels.

    private void call(String channel, String method, Object args) {
        MethodCodec codec = methodCodec(channel);
        exchange(channel, codec.encodeMethodCall(new MethodCall(method, args)),
                reply -> describeEnvelope(codec, reply));
    }

    private void listen(String channel, Object args) {
        MethodCodec codec = methodCodec(channel);
        listening.add(channel);
        exchange(channel, codec.encodeMethodCall(new MethodCall("listen", args)), reply -> {
            String text = describeEnvelope(codec, reply);
            return text.equals("null") ? "listening" : text;
        });
    }

    @SuppressWarnings("unchecked")
    private void send(String channel, String text) {
        Object recorded = engine().getDartExecutor().getChannelCodec(channel);
        MessageCodec<Object> codec = recorded instanceof MessageCodec
                ? (MessageCodec<Object>) recorded : StandardMessageCodec.INSTANCE;
        Object message = text;
        if (recorded != StringCodec.INSTANCE) {
            try {
                message = parseJson(text);
            } catch (JSONException notJson) {
                // Sent as the text itself.
            }
        }
        exchange(channel, codec.encodeMessage(message),
                reply -> reply == null ? "no reply" : show(codec.decodeMessage(reply)));
    }

    private void view(String viewType, Object args) {
        FlutterEngine engine = engine();
        int viewId = engine.getPlatformViewsController().createView(viewType, args);
        idleMainLooper();
        View view = engine.getPlatformViewsController().getPlatformViewById(viewId).getView();
        print("  view " + viewId + ": " + (view == null ? "no view" : view.getClass().getName()));
        printTexts(view);
    }

    /**
     * Sends {@code message} in on {@code channel} and waits for the reply, running the main
     * looper; a reply that comes after the wait is printed when it comes.
     */
    private void exchange(String channel, ByteBuffer message, Function<ByteBuffer, String> describe) {
        Object lock = new Object();
        String[] answer = new String[1];
        boolean[] late = new boolean[1];
        engine().getDartExecutor().dispatchFromHost(channel, message, reply -> {
            String text = describe.apply(reply);
            synchronized (lock) {
                if (late[0]) {
                    print("<- " + channel + " late reply: " + text);
                } else {
                    answer[0] = text;
                }
            }
        });
        long end = System.currentTimeMillis() + REPLY_WAIT_MS;
        while (true) {
            idleMainLooper();
            synchronized (lock) {
                if (answer[0] != null) {
                    print("  " + answer[0]);
                    return;
                }
                if (System.currentTimeMillis() >= end) {
                    late[0] = true;
                    print("  (no reply yet)");
                    return;
                }
            }
            sleep(5);
        }
    }

    /** Prints what native code sends to the Dart side; no Dart code answers it. */
    private void fromNative(DartExecutor executor, String channel, ByteBuffer message,
            BinaryMessenger.BinaryReply reply) {
        Object codec = executor.getChannelCodec(channel);
        String text;
        try {
            if (listening.contains(channel)) {
                text = message == null ? "end of stream" : "event " + describeEnvelope(
                        codec instanceof MethodCodec ? (MethodCodec) codec : StandardMethodCodec.INSTANCE,
                        message);
            } else if (message == null) {
                text = "null";
            } else if (codec instanceof MethodCodec) {
                MethodCall call = ((MethodCodec) codec).decodeMethodCall(message);
                text = "call " + call.method + " " + show(call.arguments);
            } else if (codec instanceof MessageCodec) {
                text = "message: " + show(((MessageCodec<?>) codec).decodeMessage(message));
            } else {
                text = message.remaining() + " bytes";
            }
        } catch (RuntimeException e) {
            text = "undecodable: " + e;
        }
        print("<- " + channel + " " + text);
        reply.reply(null);
    }

    private MethodCodec methodCodec(String channel) {
        Object recorded = engine().getDartExecutor().getChannelCodec(channel);
        return recorded instanceof MethodCodec ? (MethodCodec) recorded : StandardMethodCodec.INSTANCE;
    }

    private static String describeEnvelope(MethodCodec codec, ByteBuffer envelope) {
        if (envelope == null) {
            return "not implemented";
        }
        try {
            return show(codec.decodeEnvelope(envelope));
        } catch (FlutterException e) {
            Object details = e.details;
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
        HttpURLConnection connection = (HttpURLConnection) new URL(StandInServer.url(path)).openConnection();
        JSONObject config;
        try (InputStream in = connection.getInputStream()) {
            config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        MMKV store = MMKV.mmkvWithID(mmkvId, MMKV.MULTI_PROCESS_MODE);
        Map<String, Object> stored = new LinkedHashMap<>();
        for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = config.get(key);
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
        for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
            String key = keys.next();
            putExtra(intent, key, extras.get(key));
        }
        boolean isClass = isClass(target);
        if (isClass) {
            intent.setComponent(new ComponentName(app, target));
        } else {
            intent.setAction(target).setPackage(app.getPackageName());
        }
        switch (kind) {
            case "activity": {
                Activity activity = Robolectric.buildActivity(
                        activityClass(isClass ? target : resolve(intent, true)), intent).setup().get();
                idleMainLooper();
                printTexts(activity.getWindow().getDecorView());
                print("  screen: " + screenshot(activity));
                break;
            }
            case "service": {
                Class<? extends Service> service = Class.forName(
                        isClass ? target : resolve(intent, false)).asSubclass(Service.class);
                Robolectric.buildService(service, intent).create().startCommand(0, 1);
                idleMainLooper();
                print("  started " + service.getName());
                break;
            }
            case "broadcast":
                app.sendBroadcast(intent);
                idleMainLooper();
                print("  sent");
                break;
            default:
                throw new IllegalArgumentException("Unknown component kind: " + kind);
        }
    }

    private String resolve(Intent intent, boolean activity) {
        ResolveInfo info = activity ? app.getPackageManager().resolveActivity(intent, 0)
                : app.getPackageManager().resolveService(intent, 0);
        if (info == null) {
            throw new IllegalArgumentException("Nothing handles " + intent.getAction());
        }
        return activity ? info.activityInfo.name : info.serviceInfo.name;
    }

    private static boolean isClass(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static Class<? extends Activity> activityClass(String name)
            throws ClassNotFoundException {
        return Class.forName(name).asSubclass(Activity.class);
    }

    private static void putExtra(Intent intent, String key, Object value) {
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

    /** Draws the laid-out decor view into target/start/&lt;n&gt;.png and returns its path. */
    private String screenshot(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        if (decor.getWidth() == 0 || decor.getHeight() == 0) {
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        }
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File("target/start/" + (++screenshots) + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static void printTexts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        if (texts.isEmpty()) {
            print("  (no visible text)");
        }
        for (String text : texts) {
            print("  | " + text);
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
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

    // Looper and values.

    private static void idleMainLooper() {
        shadowOf(getMainLooper()).idle();
    }

    /** Runs the main looper for {@code ms} in steps of 10 ms, giving other threads the same time. */
    private static void runMainLooper(long ms) {
        for (long done = 0; done < ms; done += 10) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Math.min(10, ms - done)));
            sleep(Math.min(10, ms - done));
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** JSON text as Map, List, String, Integer, Long, Double, Boolean or null. */
    private static Object parseJson(String text) throws JSONException {
        JSONTokener tokener = new JSONTokener(text);
        Object value = tokener.nextValue();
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
            return "\"" + ((String) value).replace("\\", "\\\\").replace("\"", "\\\"")
                    .replace("\n", "\\n").replace("\t", "\\t") + "\"";
        }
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
        return String.valueOf(value);
    }

    private static synchronized void print(String line) {
        System.out.println(line);
        System.out.flush();
    }
}
