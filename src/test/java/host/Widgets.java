/*
 * Acts as a home screen under Robolectric. Each package receiver that handles APPWIDGET_UPDATE
 * gets an installed-provider entry, a bound id and an update broadcast, but only while it has no
 * id bound, so repeated calls place each widget once. Each bound widget is then polled for its
 * view, laid out at its natural size and saved as a PNG. A static counter numbers the files across
 * calls, so earlier images are never overwritten.
 */
package host;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's part for the app's widgets: each widget provider of the manifest is placed
 * once (an id is bound and APPWIDGET_UPDATE sent to it, as when the user adds the widget), and
 * each placed widget's view (its RemoteViews applied) is drawn into target/start/widget-*.png.
 */
public final class Widgets {
    /**
     * Counts drawings for the whole process and is never reset. Each file takes the next value,
     * starting at 1.
     */
    private static int drawings;

    private Widgets() {
    }

    /** Places the widgets not placed yet, then draws every placed one; returns a line for each. */
    public static List<String> show(Context context) throws Exception {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        // Limiting the intent to this package makes queryBroadcastReceivers return only the app's
        // own providers.
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(context.getPackageName());
        List<ComponentName> providers = new ArrayList<>();
        for (ResolveInfo info : context.getPackageManager().queryBroadcastReceivers(update, 0)) {
            ComponentName provider = new ComponentName(context, info.activityInfo.name);
            providers.add(provider);
            if (manager.getAppWidgetIds(provider).length == 0) {
                // The id is the provider's 1-based position in the scan: the second provider found
                // gets id 2.
                int id = providers.size();
                AppWidgetProviderInfo installed = new AppWidgetProviderInfo();
                installed.provider = provider;
                shadowOf(manager).addInstalledProvider(installed);
                shadowOf(manager).bindAppWidgetId(id, provider);
                // The update names only the new id, as when a user adds the widget, which prompts
                // the provider to supply its RemoteViews.
                context.sendBroadcast(new Intent(update).setComponent(provider)
                        .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {id}));
            }
        }
        List<String> lines = new ArrayList<>();
        for (ComponentName provider : providers) {
            for (int id : manager.getAppWidgetIds(provider)) {
                View view = awaitView(manager, id);
                lines.add("widget " + provider.getShortClassName() + " #" + id + ": "
                        + (view == null ? "no view" : draw(view, provider)));
            }
        }
        return lines;
    }

    /** Providers draw off the main thread: waits up to 5 s for the widget's first view. */
    private static View awaitView(AppWidgetManager manager, int id) throws InterruptedException {
        // 250 rounds of idling the main looper plus a 20 ms sleep bound the wait at about 5 s. A
        // widget still without a view is reported as "no view".
        for (int i = 0; i < 250 && shadowOf(manager).getViewFor(id) == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        return shadowOf(manager).getViewFor(id);
    }

    private static String draw(View view, ComponentName provider) throws Exception {
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Math.max(1, ...) keeps a zero-sized view from breaking createBitmap and yields a 1 by 1
        // image instead.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // A provider class a.b.Clock on the third drawing gives target/start/widget-Clock-3.png.
        String name = provider.getClassName().substring(provider.getClassName().lastIndexOf('.') + 1);
        File file = new File("target/start/widget-" + name + "-" + (++drawings) + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
