/*
 * Flutter plugin that keeps the application context and current activity in one holder shared with
 * the channel handler. Engine attach sets the context and starts listening; engine detach clears
 * both and stops listening.
 */
package app.flutter;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

public final class SdkPlugin implements FlutterPlugin, ActivityAware {

    public final AppConfig contextHolder = new AppConfig(null, null);
    /**
     * Built with the same holder instance, so it sees every context and activity update made here.
     */
    public final ChannelHandler channelHandler = new ChannelHandler(contextHolder);

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding binding) {
        contextHolder.setContext(binding.getApplicationContext());
        // The activity arrives later through onAttachedToActivity, so engine attach clears it.
        contextHolder.setActivity(null);
        channelHandler.startListening(binding.getBinaryMessenger());
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        contextHolder.setContext(null);
        contextHolder.setActivity(null);
        channelHandler.stopListening();
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        contextHolder.setActivity(binding.getActivity());
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // A config change only clears the activity; onReattachedToActivityForConfigChanges sets
        // the new one.
        onDetachedFromActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        contextHolder.setActivity(null);
    }
}
