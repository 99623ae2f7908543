/*
 * Satisfies DiskCache while storing nothing: getFile always returns null, and evict and remove do
 * nothing.
 */
package ad.core2;

import java.io.File;

public class NullDiskCache implements DiskCache {

  @Override
  public File getFile(DigestUpdatable key) {
    return null;
  }

  @Override
  public void evict(DigestUpdatable key, FileMatcher matcher) {

  }

  @Override
  public void remove(DigestUpdatable key) {

  }
}
