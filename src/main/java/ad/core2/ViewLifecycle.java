/*
 * The contract for a component that receives an attach Context and reports whether it handles a
 * given int code.
 */
package ad.core2;

import android.content.Context;

public interface ViewLifecycle {
    void onAttach(Context context);

    boolean canHandle(int i);
}
