package host;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

import com.fenlavo.near.MainActivity;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.StandardMethodCodec;

/** Plays the Dart side for tests: starts MainActivity and calls its engine's channels. */
public final class DartSide {
    public final MainActivity activity;
    public final FlutterEngine engine;
    /** Method calls native code made on the Dart side, as "channel method". */
    public final List<String> received = new ArrayList<>();

    public DartSide() {
        DartExecutor.setHostListener((executor, channel, message, reply) -> {
            try {
                MethodCall call = StandardMethodCodec.INSTANCE.decodeMethodCall(message);
                received.add(channel + " " + call.method);
            } catch (RuntimeException notAMethodCall) {
                received.add(channel);
            }
            reply.reply(null);
        });
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        engine = activity.getFlutterEngine();
    }

    /** Calls a method as the Dart side does and returns its result; errors come back as the exception. */
    public Object call(String channel, String method, Object arguments) {
        Object[] answer = new Object[1];
        ByteBuffer message = StandardMethodCodec.INSTANCE.encodeMethodCall(new MethodCall(method, arguments));
        engine.getDartExecutor().dispatchFromHost(channel, message, reply -> {
            try {
                answer[0] = reply == null ? "notImplemented" : StandardMethodCodec.INSTANCE.decodeEnvelope(reply);
            } catch (RuntimeException error) {
                answer[0] = error;
            }
        });
        shadowOf(getMainLooper()).idle();
        return answer[0];
    }
}
