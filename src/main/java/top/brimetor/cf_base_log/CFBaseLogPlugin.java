/*
 * Bridges a Flutter method channel named "cf_base_log" to the CFBaseLogger singleton. Attaching to
 * the engine registers this handler and gives the channel to the logger, so native log calls can
 * be echoed back to Dart; detaching clears both. Each incoming method is dispatched by name to a
 * logger call. Most reply with null as soon as the call is made, while sendWithMail replies only
 * when the logger's callback fires.
 */
package top.brimetor.cf_base_log;

import androidx.annotation.NonNull;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.UUID;

/**
 * 日志操作Android端实现
 */
public class CFBaseLogPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {

  private MethodChannel channel;


  @Override
  public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
    channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "cf_base_log");
    channel.setMethodCallHandler(this);
    // The logger uses this channel to send "logLevel" messages, and it is only told of a new
    // channel on the next attach.
    CFBaseLogger.getInstance().setMethodChannel(channel);
  }

  @Override
  public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
    channel.setMethodCallHandler(null);
    CFBaseLogger.getInstance().setMethodChannel(null);
  }





  @Override
  public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
    switch (call.method) {
      case "setup_cflog":{
        Object args = call.arguments;
        // Arguments that are not a HashMap are ignored, but the call still reports success and
        // leaves deviceID and biz unchanged.
        if(args instanceof HashMap){
          HashMap<String,Object> map = (HashMap<String,Object>)args;
          CFBaseLogger.getInstance().setupBiz((String)map.get("deviceID"),(String)map.get("biz"));
        }
        result.success(null);
        break;

      }
      case "cflog": {
        // Expects a plain String as the argument.
        CFBaseLogger.getInstance().logInfo((String) call.arguments);
        result.success(null);
        break;
      }
      case "cflogWithLevel": {
        CFBaseLogger.getInstance().logWithLevel((HashMap<String, Object>) call.arguments);
        result.success(null);
        break;
      }
      case "sendWithMail":{
        // The Dart reply is held back until the logger invokes this callback with its Boolean
        // outcome.
        CFBaseLogger.getInstance().sendWithMail((HashMap<String, Object>) call.arguments,b->{
          result.success(b);
          return null;
        });
        break;
      }
      case "uploadLog": {
        HashMap<String, Object> args = new HashMap<>();
        if (call.arguments instanceof HashMap) {
          args = (HashMap<String, Object>) call.arguments;
        }
        // A random UUID with its dashes removed gives 32 hex characters. Dart receives it at once
        // and can match it to the later "uploadLogResult" call.
        final String uploadId = UUID.randomUUID().toString().replace("-", "");
        boolean needAsyncResult = false;
        Object needAsyncResultObj = args.get("needAsyncResult");
        if (needAsyncResultObj instanceof Boolean) {
          needAsyncResult = (boolean) needAsyncResultObj;
        }
        boolean finalNeedAsyncResult = needAsyncResult;
        // The outcome is pushed back as a separate channel call carrying uploadId and success only
        // when needAsyncResult is true; otherwise the outcome is dropped.
        CFBaseLogger.getInstance().uploadLog(args, b -> {
          if (finalNeedAsyncResult) {
            HashMap<String, Object> data = new HashMap<>();
            data.put("uploadId", uploadId);
            data.put("success", b);
            channel.invokeMethod("uploadLogResult", data);
          }
          return null;
        });
        // Replies immediately, before the upload has finished.
        result.success(uploadId);
        break;
      }



      default: {
        result.notImplemented();
      }
    }
  }

}
