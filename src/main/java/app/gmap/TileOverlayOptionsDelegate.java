/*
 * Pairs a TileOverlayOptions with the object that TileOverlayOptions.ཆ derives from it. That
 * object is computed once at construction, and both are stored in final fields.
 */
package app.gmap;

import com.google.android.gms.maps.model.TileOverlayOptions;

public final class TileOverlayOptionsDelegate implements Delegate {
    public final TileOverlayOptions options;
    public final com.google.android.gms.internal.maps.uf49_2 delegate;

    public TileOverlayOptionsDelegate(TileOverlayOptions options) {
        this.options = options;
        this.delegate = TileOverlayOptions.ཆ(options);
    }
}
