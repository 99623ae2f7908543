/*
 * Opens an app asset as a ParcelFileDescriptor through AssetManager.openFd, which works only for
 * assets stored uncompressed, and closes that descriptor when it is released; path handling is
 * inherited from AssetPathFetcher.
 */
package ad.core2;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

public class AssetParcelLoader extends AssetPathFetcher<ParcelFileDescriptor> {
    public AssetParcelLoader(AssetManager assetManager, String assetPath) {
        super(assetManager, assetPath);
    }

    @Override
    public ParcelFileDescriptor open(AssetManager assetManager, String assetPath)
            throws IOException {
        return assetManager.openFd(assetPath).getParcelFileDescriptor();
    }

    @Override
    public void close(ParcelFileDescriptor data) throws IOException {
        data.close();
    }
}
