// Stands in for BlurViewFacade of Dimezis' BlurView library 3.x (JitPack, not served by the
// registry): the settings chain that BlurView.setupWith returns.
package eightbitlab.com.blurview;

import android.graphics.drawable.Drawable;

public interface BlurViewFacade {
    BlurViewFacade setFrameClearDrawable(Drawable frameClearDrawable);

    BlurViewFacade setBlurRadius(float radius);
}
