// Stand-in for the JD ad SDK's loaded ad: loads on the main looper (an empty slot id fails), renders
// a placeholder (a solid view with the word "Ad"); its price is the number after the slot id's last
// '-' (0 without one). Exposure fires when the view is attached, a tap clicks and closes it.
package com.jd.ad.sdk.dl.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;

import standin.AdPlaceholder;

public abstract class JADAd {
    public interface Listener {
        void onLoadSuccess();

        void onLoadFailure(int code, String message);

        void onRenderSuccess(View view);

        void onRenderFailure(int code, String message);

        void onExposure();

        void onClick();

        void onClose();
    }

    protected final Context context;
    protected final JADSlot slot;

    protected JADAd(Context context, JADSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    protected void load(Listener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String id = slot.slotId;
            if (id == null || id.isEmpty()) {
                listener.onLoadFailure(10001, "empty slot id");
                return;
            }
            listener.onLoadSuccess();
            TextView view = AdPlaceholder.view(context);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                public void onViewAttachedToWindow(View v) {
                    listener.onExposure();
                }

                public void onViewDetachedFromWindow(View v) {
                }
            });
            view.setOnClickListener(v -> {
                listener.onClick();
                ((ViewGroup) v.getParent()).removeView(v);
                listener.onClose();
            });
            listener.onRenderSuccess(view);
        });
    }

    public JADExtra getJADExtra() {
        String price = slot.slotId.substring(slot.slotId.lastIndexOf('-') + 1);
        return new JADExtra(price.matches("\\d+") ? Integer.parseInt(price) : 0);
    }

    public JADMaterialData getJADMaterialData() {
        return new JADMaterialData(Collections.emptyList(), "Ad", "");
    }
}
