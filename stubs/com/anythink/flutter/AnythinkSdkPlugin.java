// Stand-in for the AnyThink (TopOn) Flutter plugin's Android part (anythink_sdk): its method
// channel "anythink_sdk", whose calls ATAdInitManger handles.
package com.anythink.flutter;

import android.content.Context;

import com.anythink.flutter.init.ATAdInitManger;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodChannel;

public class AnythinkSdkPlugin implements FlutterPlugin {
    private MethodChannel channel;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        Context context = binding.getApplicationContext();
        channel = new MethodChannel(binding.getBinaryMessenger(), "anythink_sdk");
        channel.setMethodCallHandler((call, result) -> ATAdInitManger.getInstance().invokeMethod(context, call, result));
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }
}
