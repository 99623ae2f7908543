/*
 * Carries a CertificateHandle for camera calls: GoogleMap.moveCamera and both animateCamera forms
 * pass getRemoteUpdate() to the delegate. The handle is set once through AdCache.requireNonNull.
 */
package app.map;

import androidx.annotation.NonNull;

import app.service.ipc.AdCache;
import wrapper.CertificateHandle;

public final class CameraUpdate2 {
    public final CertificateHandle remoteUpdate;

    public CameraUpdate2(CertificateHandle iCameraUpdateFactoryDelegate) {
        remoteUpdate = AdCache.requireNonNull(iCameraUpdateFactoryDelegate);
    }

    @NonNull
    public final CertificateHandle getRemoteUpdate() {
        return remoteUpdate;
    }
}
