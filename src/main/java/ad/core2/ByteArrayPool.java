/*
 * Recycles byte arrays within a total byte budget. Each pooled array sits in two lists: lruBuffers
 * in insertion order, for evicting the oldest first, and sortedBuffers in length order, for
 * finding the smallest fit. currentSize tracks the summed lengths, and put ends with trimToSize,
 * so the total is at most sizeLimit after a put. put, get and trimToSize are synchronized on the
 * pool.
 */
package ad.core2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ByteArrayPool {
    public static final Comparator<byte[]> COMPARATOR = new Comparator<byte[]>() {
        @Override
        public int compare(byte[] lhs, byte[] rhs) {
            return lhs.length - rhs.length;
        }
    };

    public final List<byte[]> lruBuffers = new ArrayList<>();
    public final List<byte[]> sortedBuffers = new ArrayList<>(64);
    public int currentSize = 0;
    public final int sizeLimit;

    public ByteArrayPool(int sizeLimit) {
        this.sizeLimit = sizeLimit;
    }

    public final synchronized void trimToSize() {
        while (currentSize > sizeLimit) {
            // Removal from sortedBuffers matches by identity, since arrays do not override equals.
            byte[] buffer = lruBuffers.remove(0);
            sortedBuffers.remove(buffer);
            currentSize -= buffer.length;
        }
    }

    public synchronized void put(byte[] buffer) {
        // An array longer than the whole budget would be evicted at once, so it is dropped here.
        if (buffer == null || buffer.length > sizeLimit) {
            return;
        }
        lruBuffers.add(buffer);
        // binarySearch returns -(insertionPoint)-1 on a miss, so -pos-1 gives the slot that keeps
        // lengths ascending.
        int pos = Collections.binarySearch(sortedBuffers, buffer, COMPARATOR);
        if (pos < 0) {
            pos = -pos - 1;
        }
        sortedBuffers.add(pos, buffer);
        currentSize += buffer.length;
        trimToSize();
    }

    /**
     * Scanning ascending makes the first hit the smallest fit: with 16 and 64 pooled, get(20)
     * returns the 64-byte array, so the result may be longer than len. With no fit, a new array of
     * exactly len is returned and is not counted.
     */
    public synchronized byte[] get(int len) {
        for (int i = 0; i < sortedBuffers.size(); i++) {
            byte[] buf = sortedBuffers.get(i);
            if (buf.length >= len) {
                currentSize -= buf.length;
                sortedBuffers.remove(i);
                lruBuffers.remove(buf);
                return buf;
            }
        }
        return new byte[len];
    }
}
