/*
 * Hands over a ready Fragment for the host to embed, or an error code and message instead.
 */
package ad.callback;

import androidx.fragment.app.Fragment;

public interface FragmentListener {
    void onFragmentReady(Fragment fragment);

    void onError(String code, String msg);
}
