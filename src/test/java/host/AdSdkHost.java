/*
 * Hosts the ad SDK's placements in a plain FragmentActivity for HostRun's embed step. show makes a
 * full-screen FrameLayout and, depending on the kind, either adds the short-video fragment or
 * loads a video-flow or native ad. The ad's view is added once it arrives. Listeners are dynamic
 * proxies built by listener: they print every callback and hand the arrival callback's arguments
 * back to show, where the view is placed.
 */
package host;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import ad.banner.NativeAdLoader;
import ad.banner.VideoFlow;
import ad.callback.AdLoadListener;
import ad.callback.ViewEventListener;
import cj.mobile.content.shortvideo.ShortVideoFragment;

/**
 * The part of an app that embeds the ad SDK's video-flow and self-render native placements (no
 * code of this app loads them): it loads a placement's ad into a screen of its own and puts the
 * ad's view there (the native ad's material in a view of its own), printing what the SDK tells its listener.
 */
public final class AdSdkHost {
    private AdSdkHost() {
    }

    /** Loads the placement's "videoflow" or "native" ad, or the "shortvideo" feed, into the returned screen. */
    public static FrameLayout show(FragmentActivity activity, String kind, String placement, Consumer<String> print) {
        // The screen is the activity's whole content, and every view the ad brings goes into it.
        FrameLayout screen = new FrameLayout(activity);
        // A generated id gives the fragment transaction a container to add to.
        screen.setId(View.generateViewId());
        activity.setContentView(screen);
        if ("shortvideo".equals(kind)) {
            // commitNow attaches the fragment before show returns, so the caller can print and
            // draw it at once.
            activity.getSupportFragmentManager().beginTransaction().add(screen.getId(), new ShortVideoFragment()).commitNow();
        } else if ("videoflow".equals(kind)) {
            // The draw ad's view arrives in onLongClick
            new VideoFlow().load(activity, placement, 1080, 1920, listener(ViewEventListener.class, print, args -> {
                // A view that already has a parent is left where it is, since addView throws for
                // such a child.
                if (args[0] instanceof View && ((View) args[0]).getParent() == null) screen.addView((View) args[0]);
            }));
        } else {
            // Kept as a local so the arrival callback can ask this same loader for the ad's info
            // and view.
            NativeAdLoader loader = new NativeAdLoader();
            loader.load(activity, placement, listener(AdLoadListener.class, print, args -> {
                // The app renders the material in its own view, which the SDK then binds
                TextView material = new TextView(activity);
                material.setText((loader.getAdInfo().getTitle() + "\n" + loader.getAdInfo().getDesc()).trim());
                screen.addView(material);
                // The app's material view is passed in a mutable ArrayList. A returned view is
                // added only when the SDK did not place it already.
                View view = loader.getNativeView(activity, screen, new ArrayList<>(List.of(material)));
                if (view != null && view.getParent() == null) screen.addView(view);
            }));
        }
        return screen;
    }

    /** A listener that prints each call; the ad's arrival (onLongClick, onLoaded) goes to {@code arrived}. */
    private static <T> T listener(Class<T> type, Consumer<String> print, Consumer<Object[]> arrived) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // Object's own methods are answered here and not printed: equals compares identity,
            // hashCode is 0, and toString gives the interface's simple name.
            if (method.getDeclaringClass() == Object.class) return method.getName().equals("equals") ? proxy == args[0]
                    : method.getName().equals("hashCode") ? (Object) 0 : type.getSimpleName();
            // Every listener call prints its name and arguments. For example, a call m(3, "x")
            // prints "<- ad m [3, x]".
            print.accept("<- ad " + method.getName() + (args == null ? "" : " " + Arrays.toString(args)));
            if (method.getName().equals("onLongClick") || method.getName().equals("onLoaded")) arrived.accept(args);
            // Every listener method gets null back.
            return null;
        }));
    }
}
