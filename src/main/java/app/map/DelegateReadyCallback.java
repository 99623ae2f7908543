/*
 * A single-method callback that is handed a DelegateHolder marked non-null.
 */
package app.map;

import androidx.annotation.NonNull;

public interface DelegateReadyCallback {

    void onDelegateReady(@NonNull DelegateHolder delegate);
}
