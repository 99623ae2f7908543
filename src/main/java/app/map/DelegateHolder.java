/*
 * Keeps a DelegateProxy in a final field after passing it through AdCache.checkNotNull with the
 * label "delegate".
 */
package app.map;

import androidx.annotation.NonNull;

import app.service.ipc.AdCache;
import mapinternal.DelegateProxy;

/**
 * Holds an {@link DelegateProxy}.
 */
public class DelegateHolder {
    public final DelegateProxy delegate;

    public DelegateHolder(@NonNull DelegateProxy delegate) {
        this.delegate = AdCache.checkNotNull(delegate, "delegate");
    }
}
