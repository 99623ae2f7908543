/*
 * Process-wide logger that writes each message through a lazily created ILog backend and mirrors
 * it to Flutter over the channel. Public entry points funnel into info, warning, error or
 * logWithLevel. These drop empty messages, get a Context through withContext (fetched from Koin on
 * the main thread on first use), pass level, message and tag to the backend, then call
 * reportToChannel. setupBiz must run first, because uploadLog and sendWithMail refuse to act while
 * biz or deviceId is empty. The backend is created once per instance and named after the current
 * process.
 */
package top.brimetor.cf_base_log;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import app.callback2.Callback1;

import org.koin.java.KoinJavaComponent;

/**
 * App基础打印&日志输出
 */
public class CFBaseLogger {

  //--------- Singleton
  private CFBaseLogger() {
    // The singleton is built on the first getInstance call, so the crash handler is installed at
    // that moment.
    CrashHandler.installCrashHandler(this);
  }

  /**
   * Holder idiom: the JVM creates the instance exactly once, when this class is first loaded by
   * getInstance.
   */
  static class InstanceHolder {
    @SuppressLint("StaticFieldLeak")
    private static final CFBaseLogger instance = new CFBaseLogger();
  }

  public static CFBaseLogger getInstance() {
    return InstanceHolder.instance;
  }

  @Deprecated
  public static void init(Context context) {
    getInstance().initProcessLog(context);
  }

  /**
   * Bound to the main looper; used to run the Koin lookup and channel calls on the main thread.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());
  private Context context;
  private MethodChannel channel;

  public void setMethodChannel(MethodChannel channel) {
    this.channel = channel;
  }

  private String deviceId;
  private String biz;
  public void setupBiz(String deviceId,String biz){
    this.deviceId = deviceId;
    this.biz = biz;
    // Creates the backend now if none exists. Because initLogImpl returns early once a backend is
    // set, repeated setup calls keep the first backend.
    withContext(this::initProcessLog);
  }

  /** 初始化实现日志层接口 */
  private ILog logImpl;



  /**
   * 错误日志类型的打印，仅在java层调用
   * 会附加标签
   *
   */
  public void error(@NonNull String message) {
    if (TextUtils.isEmpty(message)) {
      return;
    }
    withContext(c -> getLogImpl(c).log(CFLevel.ERROR, message, null));
    // The backend receives a null tag, while Flutter sees the fixed tag "CFBaseLog".
    reportToChannel("CFBaseLog",message, CFLevel.ERROR);
  }

  /**
   * 附带标签的错误日志类型的打印，仅在java层调用
   */
  public void errorWithTag(@NonNull String tag, @NonNull String message) {
    if (TextUtils.isEmpty(message)) {
      return;
    }
    // An empty tag falls back to the untagged variant instead of passing an empty tag on.
    if (TextUtils.isEmpty(tag)) {
      error(message);
      return;
    }
    withContext(c -> getLogImpl(c).log(CFLevel.ERROR, message, tag));
    reportToChannel(tag,message, CFLevel.ERROR);
  }

  /**
   * 普通信息类型的打印，可在java和Flutter层调用
   */
  public void info(String message) {
    if (TextUtils.isEmpty(message)) {
      return;
    }
    withContext(c -> getLogImpl(c).log(CFLevel.INFO, message, null));
    reportToChannel("CFBaseLog",message, CFLevel.INFO);
  }
  public void infoWithTag(String tag, String message) {
    if (TextUtils.isEmpty(message)) {
      return;
    }
    if (TextUtils.isEmpty(tag)) {
      info(message);
      return;
    }
    withContext(c -> getLogImpl(c).log(CFLevel.INFO, message, tag));
    reportToChannel(tag,message, CFLevel.INFO);
  }

  /**
   * 警告信息类型的打印，仅在java层调用
   */
  public void warning(@NonNull String message) {
    if (TextUtils.isEmpty(message)) {
      return;
    }
    withContext(c -> getLogImpl(c).log(CFLevel.WARNING, message, null));
    reportToChannel("CFBaseLog",message, CFLevel.WARNING);
  }
  public void warningWithTag(@NonNull String tag, @NonNull String message) {
    if (TextUtils.isEmpty(message)) {
      return;
    }
    if (TextUtils.isEmpty(tag)) {
      warning(message);
      return;
    }
    withContext(c -> getLogImpl(c).log(CFLevel.WARNING, message, tag));
    reportToChannel(tag,message, CFLevel.WARNING);
  }

  /** 发送到flutter侧交由其打印 */
  private void reportToChannel(@Nullable String tag, @NonNull String message, CFLevel level){
    if(channel!=null){
      final Map<String, Object> map = new HashMap<>();
      map.put("msg", message);
      map.put("level", level.value);
      if (!TextUtils.isEmpty(tag)) {
        map.put("tag", tag);
      }
      // Channel calls are made only on the main thread. From other threads the map is posted, and
      // channel is checked again because a detach may clear it before the post runs.
      if (Looper.myLooper() == Looper.getMainLooper()) {
        channel.invokeMethod("logLevel", map);
      } else {
        handler.post(()->{
          if(channel!=null) channel.invokeMethod("logLevel", map);
        });
      }
    }
  }



  //--------- 外层逻辑
  private interface ContextCallback {
    void accept(Context context);
  }
  /**
   * Runs the callback immediately when a Context is cached or when called on the main thread.
   * Otherwise it is posted to the main thread, so the backend write happens after the caller has
   * returned.
   */
  private void withContext(ContextCallback callback) {
    if (context != null) {
      callback.accept(context);
      return;
    } else {
      if (Looper.myLooper() == Looper.getMainLooper()) {
        // Koin must have a Context registered before the first log call.
        context = KoinJavaComponent.<Context>get(Context.class);
        callback.accept(context);
      } else {
        handler.post(() -> {
          context = KoinJavaComponent.<Context>get(Context.class);
          callback.accept(context);
        });
      }
    }
  }

  //---------- FOR FLUTTER

  /** 记录普通输出(info) */
  public void logInfo(String message) {
    info(message);
  }

  /** 附带字段*/
  public void logInfoWithTag(String tag, String message) {
    infoWithTag(tag, message);
  }

  /** 附带标签的普通输出；以下为各调用方使用的同义写法 */
  public void log(String tag, String message) {
    infoWithTag(tag, message);
  }

  public void logWithTag(String tag, String message) {
    infoWithTag(tag, message);
  }

  public void logTagged(String tag, String message) {
    infoWithTag(tag, message);
  }

  public void logInfoTag(String tag, String message) {
    infoWithTag(tag, message);
  }

  public void logInfoTagged(String tag, String message) {
    infoWithTag(tag, message);
  }

  public void debugWithTag(String tag, String message) {
    infoWithTag(tag, message);
  }

  public void info(String tag, String message) {
    infoWithTag(tag, message);
  }

  public void logError(String message) {
    error(message);
  }

  public void logError(String tag, String message) {
    errorWithTag(tag, message);
  }

  public void error(String tag, String message) {
    errorWithTag(tag, message);
  }

  public void warn(String message) {
    warning(message);
  }

  public void warn(String tag, String message) {
    warningWithTag(tag, message);
  }

  /** 根据级别记录打印 **/
  public void logWithLevel(HashMap<String, Object> args) {
    String msg = (String) args.get("msg");
    if (TextUtils.isEmpty(msg)) return;
    //默认强制warning
    CFLevel level = CFLevel.parse(args.get("level") instanceof Number?((Number) args.get("level")).intValue():900);
    String tag = (args.get("tag") instanceof String)?((String) args.get("tag")):null;
    final String msgF = msg;
    final String tagF =tag;
    withContext(c -> getLogImpl(c).log(level,msgF,tagF));

    reportToChannel(tag,msg, level);
  }

  /**
   * 由Flutter侧调用发启
   */
  public void uploadLog(@NonNull HashMap<String, Object> args, @NonNull Callback1<Boolean, Unit> callback1) {
    // Reports failure through the callback, rather than throwing, when setupBiz has not supplied
    // both values.
    if(TextUtils.isEmpty(biz)||TextUtils.isEmpty(deviceId)){
      errorWithTag("CFBaseLog","not upload log due to no biz or deviceId");
      if(callback1!=null) callback1.invoke(false);
      return;
    }
    // fromMQ is true only for a Boolean true. uid takes the string form of any non-null value, so
    // the number 42 becomes "42".
    boolean fromMQ = args.containsKey("fromMQ") && args.get("fromMQ") instanceof Boolean
        && (boolean) args.get("fromMQ");
    Object uidObj = args.get("uid");
    String uid = uidObj != null ? uidObj.toString() : null;
    // The backend's result goes straight through to the caller's callback.
    withContext(c -> getLogImpl(c).uploadFromJava(fromMQ, biz, deviceId, uid,result->{
        if (callback1 != null) callback1.invoke(result);
        return null;
    }));
  }

  /** 发送邮件 */
  public void sendWithMail(HashMap<String, Object> args, Callback1<Boolean, Unit> cb){
    if(TextUtils.isEmpty(biz)||TextUtils.isEmpty(deviceId)){
      errorWithTag("CFBaseLog","not send email due to no biz or deviceId");
      cb.invoke(false);
      return;
    }
    if(args.isEmpty()) {
      cb.invoke(false);
      return;
    }
    try {
      // If toRecipients is not a List, the cast throws and the catch below reports false.
      List<String> toRecipients = (List<String>) args.get("toRecipients");
      if(toRecipients == null || toRecipients.isEmpty()) {
        cb.invoke(false);
        return;
      }
      //抄送暂时不处理
      withContext(c -> {
        Boolean result = getLogImpl(c).sendMail(toRecipients,biz,deviceId);
        cb.invoke(result);
      });
    }catch (Exception e){
      cb.invoke(false);
    }
  }

  //--------- 内部逻辑

  private void initProcessLog(Context context) {
    String processName = getProcessName(context);
    String packageName = context.getPackageName();

    // Process name examples for package a.b: process a.b uses "main", process a.b:push has suffix
    // ":push" and becomes "_push", and any other name, including "unknown_process", is used as is.
    if (packageName.equals(processName)) {
      // 主进程
      createLogImpl(context, "main", -1L, -1L);
    } else if (processName.startsWith(packageName)) {
      // 额外子进程
      String name = processName.substring(packageName.length());
      String extraName = name.replace(':', '_');
      createLogImpl(context, extraName, -1L, -1L);
    } else {
      // 自定义进程
      createLogImpl(context, processName, -1L, -1L);
    }
  }

  /** 实现非空提供 */
  private synchronized ILog getLogImpl(@NonNull Context c) {
    if (logImpl == null) {
      initProcessLog(c);
    }
    return logImpl;
  }

  @NonNull
  private String getProcessName(Context context) {
    try {
      ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
      if (activityManager != null) {
        // Returns the name of the running process whose pid is this one. If none matches or the
        // lookup throws, it falls back to "unknown_process".
        for (ActivityManager.RunningAppProcessInfo process : activityManager.getRunningAppProcesses()) {
          if (process.pid == android.os.Process.myPid()) {
            return process.processName;
          }
        }
      }
    } catch (Exception e) {
    }
    return "unknown_process";
  }

  private void createLogImpl(@NonNull Context c, @NonNull String namePrefix, long limitSize, long expireTime) {
    // Passes the size limit and expiry through unchanged, with no root path or relative path.
    initLogImpl(c, namePrefix, null, null, limitSize, expireTime);
  }

  private synchronized void initLogImpl(@NonNull Context c, @NonNull String namePrefix,
                        @Nullable String specRootPath, @Nullable String relPath, long limitSize, long expireTime) {
    // Create-once guard: later calls keep the existing backend, even when they pass a different
    // name prefix.
    if (logImpl != null) {
      return;
    }
    if (TextUtils.isEmpty(namePrefix)) {
      throw new IllegalArgumentException("namePrefix is empty");
    }
    logImpl = new LogImpl2(c,namePrefix, specRootPath, relPath, limitSize, expireTime);


  }



}
