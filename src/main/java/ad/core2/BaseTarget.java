/*
 * Gives ImageTarget implementations empty default callbacks for load and lifecycle events, so
 * subclasses override only the ones they need. The only state it keeps is the LoadTask, which
 * setRequest stores and getRequest returns.
 */
package ad.core2;

import android.graphics.drawable.Drawable;

public abstract class BaseTarget<Z> implements ImageTarget<Z> {
    /**
     * Stays null until setRequest is called. It is public, so code outside this class can also
     * replace it.
     */
    public LoadTask request;

    @Override
    public void onLoadStarted(Drawable placeholder) {}

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {}

    @Override
    public void onLoadCleared(Drawable placeholder) {}

    @Override
    public void onStart() { }

    @Override
    public void onStop() { }

    @Override
    public void onDestroy() { }

    @Override
    public LoadTask getRequest() { return request; }

    @Override
    public void setRequest(LoadTask request) { this.request = request; }
}
