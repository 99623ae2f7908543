/*
 * Abstract base for drawables that also support start, stop and isRunning.
 */
package ad.core2;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

public abstract class AnimatedDrawable extends Drawable implements Animatable {
}
