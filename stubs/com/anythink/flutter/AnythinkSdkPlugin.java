// Stand-in for the AnyThink (TopOn) Flutter plugin's Android part (anythink_sdk): its method
// channel "anythink_sdk", whose calls ATAdInitManger (init), ATSplashManger (splash) and
// ATRewardVideoManger (reward video) handle.
package com.anythink.flutter;

import android.content.Context;

import com.anythink.flutter.init.ATAdInitManger;
import com.anythink.flutter.reward.ATRewardVideoManger;
import com.anythink.flutter.splash.ATSplashManger;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodChannel;

public class AnythinkSdkPlugin implements FlutterPlugin, ActivityAware {
    private MethodChannel channel;
    private ATSplashManger splash;
    private ATRewardVideoManger reward;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        Context context = binding.getApplicationContext();
        channel = new MethodChannel(binding.getBinaryMessenger(), "anythink_sdk");
        splash = new ATSplashManger(channel);
        reward = new ATRewardVideoManger(channel);
        channel.setMethodCallHandler((call, result) -> {
            if (!splash.handle(context, call, result) && !reward.handle(context, call, result)) {
                ATAdInitManger.getInstance().invokeMethod(context, call, result);
            }
        });
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        splash.activity = reward.activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        splash.activity = reward.activity = null;
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        splash.activity = reward.activity = null;
    }
}
