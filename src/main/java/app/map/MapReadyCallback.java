/*
 * Receives a GoogleMap; MapReadyStub calls it with a newly built wrapper each time.
 */
package app.map;

import androidx.annotation.NonNull;

public interface MapReadyCallback {

    void onMapReady(@NonNull GoogleMap googleMap);
}
