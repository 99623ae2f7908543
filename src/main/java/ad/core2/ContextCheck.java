/*
 * Declares a yes-or-no check of a permission string against a Context.
 */
package ad.core2;

import android.content.Context;

public interface ContextCheck {

  boolean check(Context context, String permission);
}
