/*
 * Installs itself as the process-wide uncaught-exception handler, decides whether a crash involves
 * the SDK, and only then reports the stack trace and appends it to a per-day log file.
 * needHandleException first strips this package's frames from the throwable and every cause in
 * place, then looks for a marked class name among the frames that remain. handleException runs the
 * report and file write on a pool thread and waits one second. The crash is then always passed to
 * the previous default handler, or the process is killed.
 */
package cj.mobile.wm.common.utils;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ad.core2.StringDecryptor;

/**
 * 监听Crash
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler{
    public static final String TAG = StringDecryptor.decrypt("ybe}dsbti");
    /**
     * Eagerly created singleton returned by getInstance, so init and every crash share one
     * instance.
     */
    public static final CrashHandler crashHandler = new CrashHandler();
    /**
     * Stays null until init runs; while it is null, writeCrashToFile does nothing.
     */
    public Context applicationContext;
    public String reportUrl;

    /**
     * Captured by init so each crash still reaches the handler that was installed before this one.
     */
    public Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler;

    public static CrashHandler getInstance() {
        return crashHandler;
    }

    /**
     * Reads the current default handler before replacing it, so the earlier handler stays in the
     * chain.
     */
    public void init(Context context) {
        applicationContext = context.getApplicationContext();
        defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();//获取默认的异常处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void setReportUrl(String url) {
        reportUrl = url;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (needHandleException(ex)) {//如果需要处理该异常，可以自己来处理了
            try {
                handleException(ex);
            } catch (Throwable e) {
                // A failure while reporting is only logged, so delegation below still happens.
                DebugLog.release_e(TAG, StringDecryptor.decrypt("iboemfFydfqujpo!gbjm!") + Log.getStackTraceString(e));
            }
        }

        if (defaultUncaughtExceptionHandler != null) {
            defaultUncaughtExceptionHandler.uncaughtException(thread, ex);
        } else {
            // With no earlier handler to end the process, it kills itself and exits with status 1.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * 过滤掉当前包的堆栈信息
     */
    public static void filterStackTrace(Throwable throwable) {
        try {
            StackTraceElement[] traces = throwable.getStackTrace();
            if (traces != null) {
                Package temp = CrashHandler.class.getPackage();
                List<StackTraceElement> elements = new ArrayList<>();
                for (int i = 0; i < traces.length; ++i) {
                    StackTraceElement e = traces[i];
                    // Keeps only frames whose class name does not contain this class's package
                    // name.
                    if (temp != null && !e.getClassName().contains(temp.getName())) {//只保留不属于当前包的堆栈信息
                        elements.add(e);
                    }
                }
                //递归处理cause
                if (throwable.getCause() != null) {
                    // Causes are filtered depth-first, before this throwable's own trace is
                    // replaced.
                    filterStackTrace(throwable.getCause());
                }
                throwable.setStackTrace(elements.toArray(new StackTraceElement[0]));
            }
        } catch (Throwable e) {
            Log.e(TAG, StringDecryptor.decrypt("gjmufsTubdlUsbdf!gbjm!") + Log.getStackTraceString(e));
        }
    }

    /**
     * 是否把该异常交给本SDK处理
     */
    public static boolean needHandleException(Throwable throwable) {
        boolean ret = false;

        try {
            // This mutates the throwable, so the trace later reported and written to file lacks
            // this package's frames.
            filterStackTrace(throwable);
            StackTraceElement[] traces = throwable.getStackTrace();
            for (int i = 0; i < traces.length; ++i) {
                StackTraceElement e = traces[i];
                // Frames from CrashHandler itself are excluded, so the handler cannot claim its
                // own crash.
                if (e.getClassName().contains(StringDecryptor.decrypt("dpn/xbohnbj"))
                        && !e.getClassName().contains(CrashHandler.class.getSimpleName())) {
                    //出现在堆栈中，简单认为该异常主要来源于本包，由于有些异常是堆栈丢失类型，无法定位到根源，所以只能简单判定为非SDK异常
                    return true;
                }
            }

            //递归判断cause
            if (!ret && throwable.getCause() != null) {
                // The first cause whose frames match decides the result; with no match anywhere,
                // false is returned.
                return needHandleException(throwable.getCause());
            }
        } catch (Throwable e) {
            Log.e(TAG, StringDecryptor.decrypt("offeIboemf!gbjm!") + Log.getStackTraceString(e));
        }
        return ret;
    }

    /**
     * 处理异常信息
     */
    private boolean handleException(final Throwable ex) {
        if (ex == null) {
            return false;
        }
        // Looper.prepare lets the pool thread run work that needs a Looper during reporting;
        // Looper.loop then keeps that thread blocked afterwards.
        ThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                Looper.prepare();
                doHandleException(ex);
                Looper.loop();
            }
        });

        try {
            // Gives the background report and file write up to one second before uncaughtException
            // hands the crash on.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * 处理异常信息
     */
    private void doHandleException(Throwable ex) {
        final Writer writer = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // Each cause is printed again in full after the main trace.
        while (cause != null) {//添加cause错误信息
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        String result = writer.toString();
        reportCrash(result);//上报异常
        writeCrashToFile(result);//保存到本地文件
    }

    /**
     * 上报异常信息
     */
    private void reportCrash(String crashInfo) {
        Log.e(TAG, StringDecryptor.decrypt("dsbti///"));
        // Sends the full trace text with the fixed code 999999.
        ReportUtils.exReport(applicationContext, 999999, StringDecryptor.decrypt("\u6d6a\u7ec4\u6f43\u6e79"), crashInfo);
    }

    /**
     * 把异常日志信息写入文件
     */
    private void writeCrashToFile(String crashInfo) {
        try {
            if (applicationContext != null) {
                // The file name carries only the day, so all crashes from one day share a file,
                // while the timestamp line below marks each entry.
                String fileName = StringDecryptor.decrypt("dsbti`") + new SimpleDateFormat(StringDecryptor.decrypt("zzzz.NN.ee")).format(new Date(System.currentTimeMillis()));
                String date = new SimpleDateFormat(StringDecryptor.decrypt("zzzz.NN.ee!II;NN;TT")).format(new Date(System.currentTimeMillis()));
                String fullFileName = getLogFilePath(fileName + StringDecryptor.decrypt("/usbdf"));
                File file = new File(fullFileName);
                if (!file.exists()) {
                    file.createNewFile();
                }

                // Opened in append mode, so earlier entries in the day's file are kept.
                FileWriter fileWriter = new FileWriter(file, true);
                BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
                bufferedWriter.write(date);
                bufferedWriter.write("\r\n");
                bufferedWriter.write(StringDecryptor.decrypt("..................dsbti......................"));
                bufferedWriter.write("\r\n");
                bufferedWriter.write(crashInfo);
                bufferedWriter.write("\r\n");
                bufferedWriter.write(StringDecryptor.decrypt("...................foe......................."));
                bufferedWriter.newLine();

                bufferedWriter.close();
                fileWriter.close();
                Log.e(TAG, StringDecryptor.decrypt("xsjufMph!pl"));
            }
        } catch (Throwable e) {
            // Any failure, including an empty path when no log directory is available, ends up
            // here and is only logged.
            Log.e(TAG, StringDecryptor.decrypt("xsjufMph!gbjm!") + Log.getStackTraceString(e));
        }
    }

    /**
     * Returns an empty string when no log directory path is given; mkdir creates only the last
     * directory level.
     */
    private String getLogFilePath(String fileName) {
        String logDirPath = ConstantInfo.getLogsDirPath(applicationContext);
        if (!TextUtils.isEmpty(logDirPath)) {
            File file = new File(logDirPath);
            if( !file.exists() ) {
                file.mkdir(); //如果文件夹不存在, 则创建文件夹
            }
            return file.getAbsolutePath() + File.separator + fileName;
        }

        return "";
    }
}
