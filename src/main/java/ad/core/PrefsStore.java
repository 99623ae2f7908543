/*
 * Wraps one private SharedPreferences file named "cj_sp" plus the package name. Reads run
 * synchronously on the caller's thread and return 0 or "" for a null context or a missing key.
 * Every write is posted to AdConfig.workerPool and applied asynchronously, so a read made right
 * after a write may still see the old value. All writes go through one shared static Editor.
 */
package ad.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PrefsStore {
    /**
     * Created by the first openEditor call from that call's context and reused for every later
     * write.
     */
    public static SharedPreferences.Editor editor;

    public static int getIndex(Context ctx, String key) {
        if (ctx == null) {
            return 0;
        }
        // Index values live under the key with "index" appended, so key "x" is stored as "xindex".
        return ctx.getSharedPreferences("cj_sp" + ctx.getPackageName(), 0).getInt(key + "index", 0);
    }

    public static SharedPreferences.Editor getEditor(Context ctx) {
        return openEditor(ctx);
    }

    public static void putIndex(final Context ctx, final String key, final int obj) {
        AdConfig.workerPool.execute(new Runnable() {
            @Override
            public void run() {
                // The null check runs inside the task, so a write with a null context is dropped
                // silently on the worker thread.
                if (ctx == null) {
                    return;
                }
                SharedPreferences.Editor editor = PrefsStore.getEditor(ctx);
                editor.putInt(key + "index", obj);
                editor.apply();
            }
        });
    }

    public static void putString(final Context ctx, final String key, final String obj) {
        AdConfig.workerPool.execute(new Runnable() {
            @Override
            public void run() {
                if (ctx == null) {
                    return;
                }
                SharedPreferences.Editor editor = PrefsStore.getEditor(ctx);
                editor.putString(key, obj);
                editor.apply();
            }
        });
    }

    public static SharedPreferences.Editor openEditor(Context ctx) {
        if (editor == null) {
            // Mode 0 is private mode; the editor stays bound to whichever context first reached
            // this line.
            editor = ctx.getSharedPreferences("cj_sp" + ctx.getPackageName(), 0).edit();
        }
        return editor;
    }

    public static String getString(Context ctx, String key) {
        if (ctx == null) {
            return "";
        }
        return ctx.getSharedPreferences("cj_sp" + ctx.getPackageName(), 0).getString(key, "");
    }

    public static void putInt(final Context ctx, final String key, final int obj) {
        AdConfig.workerPool.execute(new Runnable() {
            @Override
            public void run() {
                if (ctx == null) {
                    return;
                }
                SharedPreferences.Editor editor = PrefsStore.getEditor(ctx);
                editor.putInt(key, obj);
                editor.apply();
            }
        });
    }

    public static int getDailyRewardCount(Context ctx) {
        if (ctx == null) {
            return 0;
        }
        SharedPreferences prefs = ctx.getSharedPreferences("cj_sp" + ctx.getPackageName(), 0);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        // Counts are kept per day under "gdt-reward" followed by the date in yyyy-MM-dd form, so
        // each new day starts again at 0, and the keys of earlier days stay in the file.
        String key = "gdt-reward" + sdf.format(date);
        int today = prefs.getInt(key, 0);
        return today;
    }

    public static void incrementDailyReward(final Context ctx) {
        AdConfig.workerPool.execute(new Runnable() {
            @Override
            public void run() {
                if (ctx == null) {
                    return;
                }
                // Reads the current count and writes count plus one on the worker thread; the day
                // is taken when the task runs, not when it was queued.
                int today = PrefsStore.getDailyRewardCount(ctx);
                SharedPreferences.Editor editor = PrefsStore.getEditor(ctx);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date();
                String key = "gdt-reward" + sdf.format(date);
                editor.putInt(key, today + 1);
                editor.apply();
            }
        });
    }
}
