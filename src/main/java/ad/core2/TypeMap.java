/*
 * Fixed-size hash map from Type to value, keyed by object identity. Slots come from
 * System.identityHashCode masked to the table size. Colliding entries chain through next links,
 * with each new entry placed at the head. The table never grows and has no removal.
 */
package ad.core2;

import java.lang.reflect.Type;

public class TypeMap<V> {

    public final static class Entry<V> {
        public final Type key;
        public final int hash;
        public V value;
        public final Entry<V> next;

        public Entry(Type key, V value, int hash, Entry<V> next) {
            super();
            this.key = key;
            this.value = value;
            this.next = next;
            this.hash = hash;
        }
    }

    public final Entry<V>[] table;

    /**
     * tableSize is taken to be a power of two: with 16, mask is 15 and hash & mask keeps the low
     * four bits, giving slots 0 to 15.
     */
    public final int mask;

    public TypeMap(int tableSize) {
        mask = tableSize-1;
        table = new Entry[tableSize];
    }

    /**
     * Scans every chain in the table, skips keys that are not Class objects, and returns the first
     * Class whose name matches, or null when none does.
     */
    public Class findClassByName(String typeName){
        Class clazz = null;
        for (int i = 0; i < table.length; ++i) {
            Entry<V> next = table[i];
            if (next != null) {
                Entry<V> entry = next;
                while (entry != null) {
                    if (entry.key instanceof Class) {
                        clazz = (Class)entry.key;
                        if (clazz.getName().equals(typeName)) {
                            return clazz;
                        } else {
                            clazz = null;
                        }
                    }

                    entry = entry.next;
                }
            }
        }

        return clazz;
    }

    public final V get(Type key) {
        int hash = System.identityHashCode(key);
        int index = hash & mask;
        for(Entry<V> entry = table[index]; entry != null; entry = entry.next) {
            // Keys match by reference, so an equal but distinct Type instance is not found.
            if (key == entry.key) {
                return entry.value;
            }
        }

        return null;
    }

    /**
     * Returns true when an existing key's value was replaced, and false when a new entry was
     * added.
     */
    public boolean put(Type key, V value) {
        int hash = System.identityHashCode(key);
        int index = hash & this.mask;
        for (Entry<V> entry = table[index]; entry != null; entry = entry.next) {
            if (key == entry.key) {
                entry.value = value;
                return true;
            }
        }
        Entry<V> entry = new Entry<V>(key, value, hash, table[index]);
        table[index] = entry;
        return false;
    }

}
