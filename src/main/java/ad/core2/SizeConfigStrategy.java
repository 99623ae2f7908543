/*
 * Pools bitmaps by byte size and config so a request can reuse a compatible one. put files a
 * bitmap in groupedMap under a size/config key and bumps a per-config count in sortedSizes. get
 * measures the needed size, lets findBestKey choose the smallest pooled size at or above it in an
 * acceptable config, then takes that bitmap and reconfigures it. sortedSizes has to mirror
 * groupedMap, so each removal path calls decrementCount. Key2 objects are recycled through KeyPool
 * rather than allocated per lookup.
 */
package ad.core2;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class SizeConfigStrategy implements BitmapPool {
    /**
     * Configs whose pooled bitmaps may serve a request, tried in array order by findBestKey.
     */
    public static final Bitmap.Config[] ARGB_8888_CONFIGS = {
            Bitmap.Config.ARGB_8888,
            // bitmaps without a known config are also accepted for ARGB_8888 requests
            null,
    };

    public static final Bitmap.Config[] RGB_565_CONFIGS = {Bitmap.Config.RGB_565};
    public static final Bitmap.Config[] ARGB_4444_CONFIGS = {Bitmap.Config.ARGB_4444};
    public static final Bitmap.Config[] ALPHA_8_CONFIGS = {Bitmap.Config.ALPHA_8};

    public final KeyPool keyPool = new KeyPool();
    public final GroupedLinkedMap<Key2, Bitmap> groupedMap = new GroupedLinkedMap<>();
    /**
     * For each config, maps byte size to the number of pooled bitmaps of that size; the TreeMap
     * lets ceilingKey find the smallest size at or above a request.
     */
    public final Map<Bitmap.Config, NavigableMap<Integer, Integer>> sortedSizes = new HashMap<>();

    @Override
    public void put(Bitmap bitmap) {
        int size = CollectionFactory.getBitmapByteSize(bitmap);
        Key2 key = keyPool.get(size, bitmap.getConfig());

        groupedMap.put(key, bitmap);

        NavigableMap<Integer, Integer> sizes = getSortedSizes(bitmap.getConfig());
        Integer current = sizes.get(key.size);
        // The first bitmap of a size records 1, and each later one adds 1.
        sizes.put(key.size, current == null ? 1 : current + 1);
    }

    @Override
    public Bitmap get(int width, int height, Bitmap.Config config) {
        int size = CollectionFactory.getBitmapByteSize(width, height, config);

        Key2 key = keyPool.get(size, config);
        // findBestKey may offer the original key back and return a different one, so only bestKey
        // is used from here on.
        Key2 bestKey = findBestKey(key, size, config);

        Bitmap result = groupedMap.get(bestKey);
        if (result != null) {
            // Decrement must be called before reconfigure.
            decrementCount(CollectionFactory.getBitmapByteSize(result), result.getConfig());
            // A null-config bitmap, accepted for ARGB_8888 requests, is reconfigured as ARGB_8888.
            result.reconfigure(width, height, result.getConfig() != null ? result.getConfig()
                    : Bitmap.Config.ARGB_8888);
        }
        return result;
    }

    @Override
    public Bitmap removeLast() {
        // Keeps sortedSizes in step when groupedMap evicts its last entry.
        Bitmap removed = groupedMap.removeLast();
        if (removed != null) {
            int removedSize = CollectionFactory.getBitmapByteSize(removed);
            decrementCount(removedSize, removed.getConfig());
        }
        return removed;
    }

    @Override
    public String getKey(int width, int height, Bitmap.Config config) {
        int size = CollectionFactory.getBitmapByteSize(width, height, config);
        return formatKey(size, config);
    }

    @Override
    public String getBitmapKey(Bitmap bitmap) {
        int bitmapSize = CollectionFactory.getBitmapByteSize(bitmap);
        return formatKey(bitmapSize, bitmap.getConfig());
    }

    @Override
    public int getSizeInBytes(Bitmap bitmap) {
        return CollectionFactory.getBitmapByteSize(bitmap);
    }

    @Override
    public String toString() {
        StringBuilder sb =
                new StringBuilder()
                        .append("SizeConfigStrategy{")
                        .append("groupedMap=")
                        .append(groupedMap)
                        .append(", sortedSizes=(");
        for (Map.Entry<Bitmap.Config, NavigableMap<Integer, Integer>> entry : sortedSizes.entrySet()) {
            sb.append(entry.getKey()).append('[').append(entry.getValue()).append("], ");
        }
        // Strips the ", " left after the final entry; with no entries nothing was appended.
        if (!sortedSizes.isEmpty()) {
            sb.replace(sb.length() - 2, sb.length(), "");
        }
        return sb.append(")}").toString();
    }

    /**
     * Tries each acceptable config in order and stops at the first one with a pooled size in
     * range. For a 40000-byte ARGB_8888 request with sizes {30000, 50000}, it picks 50000. If only
     * 400000 is pooled, that exceeds 320000, so the null config is tried next, and if nothing fits
     * there either the original key comes back unchanged.
     */
    public final Key2 findBestKey(Key2 key, int size, Bitmap.Config config) {
        Key2 result = key;
        for (Bitmap.Config possibleConfig : getPossibleConfigs(config)) {
            NavigableMap<Integer, Integer> sizesForPossibleConfig = getSortedSizes(possibleConfig);
            Integer possibleSize = sizesForPossibleConfig.ceilingKey(size);
            // Accept a pooled size of at most eight times the requested size.
            if (possibleSize != null && possibleSize <= size * 8) {
                // A new key is needed only when the size or config differs from the request; a
                // null config is compared by reference so equals is never called on null.
                if (possibleSize != size
                        || (possibleConfig == null ? config != null : !possibleConfig.equals(config))) {
                    keyPool.offer(key);
                    result = keyPool.get(possibleSize, possibleConfig);
                }
                break;
            }
        }
        return result;
    }

    /**
     * Creates and stores an empty map on first use, so looking up an unseen config, null included,
     * leaves an empty entry behind.
     */
    public final NavigableMap<Integer, Integer> getSortedSizes(Bitmap.Config config) {
        NavigableMap<Integer, Integer> sizes = sortedSizes.get(config);
        if (sizes == null) {
            sizes = new TreeMap<>();
            sortedSizes.put(config, sizes);
        }
        return sizes;
    }

    /**
     * The size must already be counted for that config, because a missing entry unboxes null and
     * throws NullPointerException. A count of 1 removes the size, so ceilingKey stops offering it.
     */
    public final void decrementCount(Integer size, Bitmap.Config config) {
        NavigableMap<Integer, Integer> sizes = getSortedSizes(config);
        Integer current = sizes.get(size);
        if (current == 1) {
            sizes.remove(size);
        } else {
            sizes.put(size, current - 1);
        }
    }

    public static String formatKey(int size, Bitmap.Config config) {
        return formatBitmapKey(size, config);
    }

    /**
     * Mutable lookup key whose equality and hash use size and config, with null config allowed, so
     * keys built from the same values match in groupedMap.
     */
    public static final class Key2 implements Poolable {
        public final KeyPool pool;
        public int size;
        public Bitmap.Config config;

        public Key2(KeyPool pool) {
            this.pool = pool;
        }

        public void init(int size, Bitmap.Config config) {
            this.size = size;
            this.config = config;
        }

        @Override
        public void offer() {
            pool.offer(this);
        }

        @Override
        public String toString() {
            return formatKey(size, config);
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof Key2) {
                Key2 other = (Key2) o;
                return size == other.size
                        && (config == null ? other.config == null : config.equals(other.config));
            }
            return false;
        }

        @Override
        public int hashCode() {
            int result = size;
            result = 31 * result + (config != null ? config.hashCode() : 0);
            return result;
        }
    }

    /**
     * get takes a Key2 from acquire and overwrites both fields; create binds each new key to this
     * pool, so the key's offer returns it here.
     */
    public static class KeyPool extends ObjectPool<Key2> {

        public Key2 get(int size, Bitmap.Config config) {
            Key2 result = acquire();
            result.init(size, config);
            return result;
        }

        @Override
        public Key2 create() {
            return new Key2(this);
        }
    }

    /**
     * Any config not listed in the switch matches only itself.
     */
    public static Bitmap.Config[] getPossibleConfigs(Bitmap.Config requested) {
        switch (requested) {
            case ARGB_8888:
                return ARGB_8888_CONFIGS;
            case RGB_565:
                return RGB_565_CONFIGS;
            case ARGB_4444:
                return ARGB_4444_CONFIGS;
            case ALPHA_8:
                return ALPHA_8_CONFIGS;
        }
        return new Bitmap.Config[]{requested};
    }

    /**
     * Yields strings like "[40000](ARGB_8888)", used by toString and both key methods.
     */
    public static String formatBitmapKey(int size, Bitmap.Config config) {
        return "[" + size + "](" + config + ")";
    }
}
