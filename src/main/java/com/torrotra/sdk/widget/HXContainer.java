/*
 * A plain FrameLayout with only the code constructor, so it cannot be inflated from XML.
 */
package com.torrotra.sdk.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The frame a vendor's ad view is put in before it goes into the app's container.
 */
public class HXContainer extends FrameLayout {
    public HXContainer(Context context) {
        super(context);
    }
}
