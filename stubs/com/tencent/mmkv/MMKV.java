// Stands in for Tencent's MMKV (com.tencent:mmkv), whose storage engine is native code. Each id is
// a typed key-value map kept in one file under <filesDir>/mmkv and rewritten on every change.
package com.tencent.mmkv;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class MMKV {
    /**
     * Every read first picks up what another process wrote to the file since the last read, and
     * every write holds a lock on "<id>.lock" while it reloads, changes and rewrites the file.
     */
    public static final int MULTI_PROCESS_MODE = 2;

    /**
     * Files begin with this number and hold this class's own typed records, so files written by
     * the library's native engine (protobuf-encoded data with a .crc companion file) lack it and
     * reload reads them as an empty map.
     */
    private static final int FILE_MAGIC = 0x4d4b5631;
    private static final byte TYPE_BOOL = 'Z';
    private static final byte TYPE_INT = 'I';
    private static final byte TYPE_LONG = 'J';
    private static final byte TYPE_DOUBLE = 'D';
    private static final byte TYPE_STRING = 'S';
    private static final byte TYPE_STRING_SET = 'T';

    private static String rootDir;
    /**
     * One instance per file path, so opening the same id twice shares one map.
     */
    private static final Map<String, MMKV> instances = new HashMap<>();

    private final File file;
    private final File lockFile;
    private final boolean multiProcess;
    private final Map<String, Object> values = new HashMap<>();
    /**
     * File identity and time of the last load or write; a change means another process wrote it.
     */
    private Object loadedKey;
    private long loadedTime;

    private MMKV(File file, int mode) {
        this.file = file;
        this.lockFile = new File(file.getPath() + ".lock");
        this.multiProcess = (mode & MULTI_PROCESS_MODE) != 0;
        reload();
    }

    /**
     * Sets the root to <filesDir>/mmkv, creates it, and returns its path. Later calls move the
     * root; instances opened after that use the new one.
     */
    public static synchronized String initialize(Context context) {
        File root = new File(context.getFilesDir(), "mmkv");
        root.mkdirs();
        rootDir = root.getAbsolutePath();
        return rootDir;
    }

    /**
     * The id is the file name under the root; the same id in a new process reads the stored file.
     */
    public static synchronized MMKV mmkvWithID(String mmapID, int mode) {
        if (rootDir == null) {
            throw new IllegalStateException("MMKV.initialize() has not been called");
        }
        File file = new File(rootDir, mmapID);
        MMKV kv = instances.get(file.getPath());
        if (kv == null) {
            kv = new MMKV(file, mode);
            instances.put(file.getPath(), kv);
        }
        return kv;
    }

    public boolean encode(String key, boolean value) {
        return put(key, value);
    }

    public boolean encode(String key, int value) {
        return put(key, value);
    }

    public boolean encode(String key, long value) {
        return put(key, value);
    }

    public boolean encode(String key, double value) {
        return put(key, value);
    }

    /**
     * A null value removes the key.
     */
    public boolean encode(String key, String value) {
        return put(key, value);
    }

    public boolean decodeBool(String key) {
        return decodeBool(key, false);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object value = get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public int decodeInt(String key) {
        return decodeInt(key, 0);
    }

    /**
     * A stored int or long is returned as an int; other types give the default.
     */
    public int decodeInt(String key, int defaultValue) {
        Object value = get(key);
        return value instanceof Integer || value instanceof Long ? ((Number) value).intValue() : defaultValue;
    }

    public long decodeLong(String key, long defaultValue) {
        Object value = get(key);
        return value instanceof Integer || value instanceof Long ? ((Number) value).longValue() : defaultValue;
    }

    public double decodeDouble(String key) {
        return decodeDouble(key, 0);
    }

    /**
     * Any stored number is returned as a double; other types give the default.
     */
    public double decodeDouble(String key, double defaultValue) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : defaultValue;
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    public String decodeString(String key, String defaultValue) {
        Object value = get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public boolean containsKey(String key) {
        return get(key) != null;
    }

    public void removeValueForKey(String key) {
        put(key, null);
    }

    public String getString(String key, String defValue) {
        return decodeString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return decodeBool(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return decodeLong(key, defValue);
    }

    /**
     * Returns a copy, so the caller may change it without changing the store.
     */
    @SuppressWarnings("unchecked")
    public Set<String> getStringSet(String key, Set<String> defValues) {
        Object value = get(key);
        return value instanceof Set ? new HashSet<>((Set<String>) value) : defValues;
    }

    public MMKV putString(String key, String value) {
        put(key, value);
        return this;
    }

    public MMKV putBoolean(String key, boolean value) {
        put(key, value);
        return this;
    }

    public MMKV putLong(String key, long value) {
        put(key, value);
        return this;
    }

    /**
     * Stores a copy of the set; a null set removes the key.
     */
    public MMKV putStringSet(String key, Set<String> values) {
        put(key, values == null ? null : new HashSet<>(values));
        return this;
    }

    public MMKV remove(String key) {
        put(key, null);
        return this;
    }

    /**
     * Every put is already written to the file, so there is nothing left to apply.
     */
    public void apply() {
    }

    private synchronized Object get(String key) {
        if (key == null) {
            return null;
        }
        // The library notices another process's writes through a sequence number kept in its .crc
        // file; here a change in the data file's key or its modification time in milliseconds is
        // what counts.
        if (multiProcess && fileChanged()) {
            reload();
        }
        return values.get(key);
    }

    /**
     * A null value removes the key. The file is rewritten only when the map changed.
     */
    private synchronized boolean put(String key, Object value) {
        if (key == null) {
            return false;
        }
        file.getParentFile().mkdirs();
        if (!multiProcess) {
            return change(key, value);
        }
        // The library takes an exclusive lock on its .crc file for writes and a shared one for
        // reads; here writes lock a separate <id>.lock file, and reads in get take no lock.
        try (RandomAccessFile lockAccess = new RandomAccessFile(lockFile, "rw");
             FileChannel channel = lockAccess.getChannel();
             FileLock ignored = channel.lock()) {
            if (fileChanged()) {
                reload();
            }
            return change(key, value);
        } catch (IOException e) {
            return false;
        }
    }

    private boolean change(String key, Object value) {
        Object old = value == null ? values.remove(key) : values.put(key, value);
        return Objects.equals(old, value) || write();
    }

    private boolean fileChanged() {
        BasicFileAttributes attributes = attributes();
        if (attributes == null) {
            return loadedKey != null;
        }
        return !Objects.equals(attributes.fileKey(), loadedKey)
                || attributes.lastModifiedTime().toMillis() != loadedTime;
    }

    private BasicFileAttributes attributes() {
        try {
            return Files.readAttributes(file.toPath(), BasicFileAttributes.class);
        } catch (IOException e) {
            return null;
        }
    }

    private void remember() {
        BasicFileAttributes attributes = attributes();
        loadedKey = attributes == null ? null : attributes.fileKey();
        loadedTime = attributes == null ? 0 : attributes.lastModifiedTime().toMillis();
    }

    /**
     * Replaces the map with the file's contents; a missing or unreadable file gives an empty map.
     */
    private void reload() {
        values.clear();
        remember();
        if (!file.exists()) {
            return;
        }
        try (DataInputStream in = new DataInputStream(new ByteArrayInputStream(Files.readAllBytes(file.toPath())))) {
            if (in.readInt() != FILE_MAGIC) {
                return;
            }
            for (int count = in.readInt(); count > 0; count--) {
                String key = readString(in);
                byte type = in.readByte();
                switch (type) {
                    case TYPE_BOOL:
                        values.put(key, in.readBoolean());
                        break;
                    case TYPE_INT:
                        values.put(key, in.readInt());
                        break;
                    case TYPE_LONG:
                        values.put(key, in.readLong());
                        break;
                    case TYPE_DOUBLE:
                        values.put(key, in.readDouble());
                        break;
                    case TYPE_STRING:
                        values.put(key, readString(in));
                        break;
                    case TYPE_STRING_SET:
                        Set<String> set = new HashSet<>();
                        for (int size = in.readInt(); size > 0; size--) {
                            set.add(readString(in));
                        }
                        values.put(key, set);
                        break;
                    default:
                        throw new IOException("unknown type " + type);
                }
            }
        } catch (IOException e) {
            values.clear();
        }
    }

    /**
     * Writes the whole map to a temporary file that then replaces the stored one, so a reader
     * never sees half a file.
     */
    @SuppressWarnings("unchecked")
    private boolean write() {
        // The library appends each change to its memory-mapped file and compacts only when the
        // file is full; this serialises the whole map on every change, so a put costs time in
        // proportion to the store's size.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeInt(FILE_MAGIC);
            out.writeInt(values.size());
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                writeString(out, entry.getKey());
                Object value = entry.getValue();
                if (value instanceof Boolean) {
                    out.writeByte(TYPE_BOOL);
                    out.writeBoolean((Boolean) value);
                } else if (value instanceof Integer) {
                    out.writeByte(TYPE_INT);
                    out.writeInt((Integer) value);
                } else if (value instanceof Long) {
                    out.writeByte(TYPE_LONG);
                    out.writeLong((Long) value);
                } else if (value instanceof Double) {
                    out.writeByte(TYPE_DOUBLE);
                    out.writeDouble((Double) value);
                } else if (value instanceof String) {
                    out.writeByte(TYPE_STRING);
                    writeString(out, (String) value);
                } else {
                    Set<String> set = (Set<String>) value;
                    out.writeByte(TYPE_STRING_SET);
                    out.writeInt(set.size());
                    for (String item : set) {
                        writeString(out, item);
                    }
                }
            }
            File temp = new File(file.getPath() + ".tmp");
            Files.write(temp.toPath(), bytes.toByteArray());
            Files.move(temp.toPath(), file.toPath(),
                    StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            remember();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void writeString(DataOutputStream out, String value) throws IOException {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    private static String readString(DataInputStream in) throws IOException {
        byte[] bytes = new byte[in.readInt()];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
