/*
 * Lets a test act as the Dart half of the Flutter app. The constructor installs a host listener
 * that records everything native code sends out, then starts MainActivity and keeps its engine.
 * call, callAndWait and send encode a message as Dart would, dispatch it into the engine, and run
 * the main looper for the reply. sentOn and eventsOn decode what was recorded. store and install
 * are static helpers that set up app state without a DartSide. stop, or stopping Koin in the test,
 * ends the app before another test builds MainActivity.
 */
package host;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.AbstractMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.koin.core.context.GlobalContext;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import com.fenlavo.near.MainActivity;
import com.tencent.mmkv.MMKV;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;

/** Plays the Dart side for tests: starts MainActivity and calls its engine's channels. */
public final class DartSide {
    /**
     * Kept so stop can drive the activity through the end of its lifecycle.
     */
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;
    /**
     * MainActivity's own engine, read once after setup; every dispatch goes to its DartExecutor.
     */
    public final FlutterEngine engine;
    /** Method calls native code made on the Dart side, as "channel method". */
    public final List<String> received = new ArrayList<>();
    /** Everything native code sent to the Dart side, as (channel, message bytes), in order. */
    public final List<Map.Entry<String, ByteBuffer>> messages = new ArrayList<>();

    public DartSide() {
        // Set before the activity is built, so messages sent during startup are recorded too. It
        // is installed through a static method, so the latest DartSide's listener is the one that
        // records.
        DartExecutor.setHostListener((executor, channel, message, reply) -> {
            // The copy is taken before decoding, since decoding reads through the buffer and moves
            // its position. A null message stays null.
            messages.add(new AbstractMap.SimpleEntry<>(channel, message == null ? null : copy(message)));
            try {
                // A null message, or one that is not a method call, makes decoding throw, and then
                // only the channel is recorded.
                MethodCall call = StandardMethodCodec.INSTANCE.decodeMethodCall(message);
                received.add(channel + " " + call.method);
            } catch (RuntimeException notAMethodCall) {
                received.add(channel);
            }
            // Every message gets a null reply, so no native sender is left waiting.
            reply.reply(null);
        });
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        engine = activity.getFlutterEngine();
    }

    /** The messages native code sent on {@code channel}, decoded with {@code codec}. */
    public List<Object> sentOn(String channel, io.flutter.plugin.common.MessageCodec<?> codec) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, ByteBuffer> message : messages) {
            if (message.getKey().equals(channel)) {
                // duplicate gives decoding its own position, so the recorded buffer can be decoded
                // again by a later call.
                list.add(message.getValue() == null ? null : codec.decodeMessage(message.getValue().duplicate()));
            }
        }
        return list;
    }

    /** The events an event channel's stream sent, in order (success envelopes decoded). */
    public List<Object> eventsOn(String channel) {
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, ByteBuffer> message : messages) {
            // Null messages, which end a stream, are skipped. An error envelope makes
            // decodeEnvelope throw FlutterException, which ends the listing.
            if (message.getKey().equals(channel) && message.getValue() != null) {
                list.add(StandardMethodCodec.INSTANCE.decodeEnvelope(message.getValue().duplicate()));
            }
        }
        return list;
    }

    /**
     * The Dart mmkv plugin's part: stores each top-level value of {@code values} in MMKV id
     * {@code mmkvId} as its encodeInt (64-bit), encodeDouble, encodeBool or encodeString does.
     */
    public static void store(String mmkvId, JSONObject values) throws JSONException {
        MMKV store = MMKV.mmkvWithID(mmkvId, MMKV.MULTI_PROCESS_MODE);
        // For example, {"a": 2, "b": 2.5, "c": true, "d": [1]} stores a as the long 2, b as the
        // double 2.5, c as a boolean and d as the string "[1]".
        for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = values.get(key);
            // Integer and Long both become long, so a whole number is stored as 64-bit however
            // org.json parsed it.
            if (value instanceof Integer || value instanceof Long) {
                store.encode(key, ((Number) value).longValue());
            } else if (value instanceof Number) {
                store.encode(key, ((Number) value).doubleValue());
            } else if (value instanceof Boolean) {
                store.encode(key, (boolean) (Boolean) value);
            } else {
                // Everything else, including nested objects, arrays and JSONObject.NULL, is stored
                // as its string form.
                store.encode(key, String.valueOf(value));
            }
        }
    }

    /** The user has that app installed: the package manager knows it and its launcher activity. */
    public static ComponentName install(Context context, String pkg) {
        // The package record and a MAIN/LAUNCHER intent filter are both needed before the package
        // manager can resolve a launch intent for the package.
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(context.getPackageManager()).installPackage(info);
        // The launcher is always the package name plus ".MainActivity": p.q gives
        // p.q.MainActivity.
        ComponentName launcher = new ComponentName(pkg, pkg + ".MainActivity");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(launcher, main);
        return launcher;
    }

    /**
     * Makes a direct buffer sized to the remaining bytes. Putting a duplicate leaves the source's
     * position where it was, and flip makes the copy readable from 0 to its end.
     */
    private static ByteBuffer copy(ByteBuffer message) {
        ByteBuffer copy = ByteBuffer.allocateDirect(message.remaining());
        copy.put(message.duplicate());
        copy.flip();
        return copy;
    }

    /** Sends a message on a basic message channel as the Dart side does and returns the reply. */
    public Object send(String channel, io.flutter.plugin.common.MessageCodec<Object> codec, Object message) {
        // A one-element array lets the reply lambda hand back its result.
        Object[] answer = new Object[1];
        engine.getDartExecutor().dispatchFromHost(channel, codec.encodeMessage(message),
                reply -> answer[0] = reply == null ? null : codec.decodeMessage(reply));
        // The main looper runs only once. A reply given while it runs is returned; a reply from
        // another thread comes too late and null is returned.
        shadowOf(getMainLooper()).idle();
        return answer[0];
    }

    /**
     * Calls a method whose answer comes later (from another thread); runs the main looper until it
     * comes or {@code timeoutMs} passes, then returns it (null if none came).
     */
    public Object callAndWait(String channel, String method, Object arguments, long timeoutMs)
            throws InterruptedException {
        Object[] answer = new Object[1];
        // A separate flag is needed because a successful reply of null is a real answer.
        boolean[] answered = new boolean[1];
        ByteBuffer message = StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, arguments));
        engine.getDartExecutor().dispatchFromHost(channel, message, reply -> {
            try {
                // A null reply means no handler took the call and gives "notImplemented". An error
                // envelope's FlutterException becomes the answer itself.
                answer[0] = reply == null ? "notImplemented" : StandardMethodCodec.INSTANCE.decodeEnvelope(reply);
            } catch (RuntimeException error) {
                answer[0] = error;
            }
            answered[0] = true;
        });
        long end = System.currentTimeMillis() + timeoutMs;
        // Idles and sleeps 5 ms per round so the answering thread can run. At the timeout,
        // whatever is in answer, usually null, is returned.
        while (!answered[0] && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(5);
        }
        return answer[0];
    }

    /** Calls a method as the Dart side does and returns its result; errors come back as the exception. */
    public Object call(String channel, String method, Object arguments) {
        // The answer holder is filled by the reply callback, either during dispatch or during the
        // single idle below.
        Object[] answer = new Object[1];
        ByteBuffer message = StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, arguments));
        engine.getDartExecutor().dispatchFromHost(channel, message, reply -> {
            try {
                answer[0] = reply == null ? "notImplemented" : StandardMethodCodec.INSTANCE.decodeEnvelope(reply);
            } catch (RuntimeException error) {
                answer[0] = error;
            }
        });
        // Only one idle runs, so an answer produced on another thread is missed; callAndWait is
        // for those calls.
        shadowOf(getMainLooper()).idle();
        return answer[0];
    }

    /** Ends the app's screen and its Koin, so that the next test's app starts anew. */
    public void stop() {
        // The activity is paused, stopped and destroyed in the order Android ends one.
        controller.pause().stop().destroy();
        GlobalContext.INSTANCE.stopKoin();
    }
}
