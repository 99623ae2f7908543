/*
 * Process-wide uncaught exception handler kept as a lazily created singleton. init records the
 * existing default handler and installs this one. On a crash the stack trace is logged, then
 * passed to the recorded handler, or if there is none the process is killed.
 */
package ad.core2;

import android.content.Context;
import android.os.Process;

import java.util.Arrays;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static volatile CrashHandler INSTANCE;
    public Thread.UncaughtExceptionHandler defaultExceptionHandler;


    public static synchronized CrashHandler getInstance() {
        if (INSTANCE == null) {

            synchronized (CrashHandler.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CrashHandler();
                }
            }
        }

        return INSTANCE;
    }

    @SuppressWarnings("unused")
    public void init(Context context) {
        // getDefaultUncaughtExceptionHandler is static, so this reads the process default rather
        // than the current thread's own handler.
        defaultExceptionHandler = Thread.currentThread().getDefaultUncaughtExceptionHandler();
        Thread.currentThread().setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        InsightLog.logErrorMessage("CrashHandler", "exception !" + Arrays.toString(e.getStackTrace()));
        if (defaultExceptionHandler != null) {
            defaultExceptionHandler.uncaughtException(t, e);
        } else {
            Process.killProcess(Process.myPid());
        }
    }

}
