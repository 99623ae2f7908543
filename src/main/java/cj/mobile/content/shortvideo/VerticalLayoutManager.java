/*
 * Adds a PagerSnapHelper to a LinearLayoutManager so the RecyclerView settles on one item at a
 * time, and reports page changes to a ToggleListener. Attaching to a window connects the snap
 * helper and a child-detach listener to the RecyclerView, and later layout passes post to that
 * same RecyclerView. The first completed layout that has children sends one
 * onVisibilityChanged(false, first child). After that, each time scrolling goes idle the snapped
 * view is sent with true. Every detached child goes to onStateChanged with false.
 */
package cj.mobile.content.shortvideo;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import ad.toggle.ToggleListener;

/**
 * Pages the short-video feed one full-screen item at a time: the page that comes to rest (and the
 * first page once laid out) is reported visible, a page scrolled away is reported as left.
 */
public class VerticalLayoutManager extends LinearLayoutManager {
    public PagerSnapHelper snapHelper = new PagerSnapHelper();
    public ToggleListener toggleListener;
    public RecyclerView recyclerView;
    /**
     * Set once and never cleared, so the first-page call happens at most once per instance, even
     * across later layouts or data changes.
     */
    public boolean shown;

    public VerticalLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setToggleListener(ToggleListener toggleListener) {
        this.toggleListener = toggleListener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View child) {
            }

            @Override
            public void onChildViewDetachedFromWindow(View child) {
                if (toggleListener != null) {
                    toggleListener.onStateChanged(false, child);
                }
            }
        });
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (!shown && getChildCount() > 0 && toggleListener != null) {
            shown = true;
            final View first = getChildAt(0);
            // Posted so the listener runs after the layout pass has finished, not inside it.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    toggleListener.onVisibilityChanged(false, first);
                }
            });
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Looked up on every state change but used only at idle, once a fling or snap has come to
        // rest.
        View page = snapHelper.findSnapView(this);
        if (state == RecyclerView.SCROLL_STATE_IDLE && page != null && toggleListener != null) {
            toggleListener.onVisibilityChanged(true, page);
        }
    }
}
