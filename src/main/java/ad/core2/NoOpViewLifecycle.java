/*
 * A ViewLifecycle that never claims any code and ignores attach calls entirely.
 */
package ad.core2;

import android.content.Context;

public class NoOpViewLifecycle implements ViewLifecycle {
    @Override
    public boolean canHandle(int i) {
        return false;
    }

    @Override
    public void onAttach(Context context) {
    }
}
