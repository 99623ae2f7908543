/*
 * Defines a protocol-buffer message with four numeric fields, six string fields and a
 * string-to-string map, numbered 1 through 11. A zero number or an empty string counts as unset.
 * The size method b(), the write method ཀ and the visitor merge all test that same condition, so
 * unset fields produce no bytes. Each map entry is written as its own field-11 record that holds a
 * nested key and value, and sizing, writing and parsing all use the single converter in
 * MapDefaults. The dispatch method ཁ uses the same operation numbers as ShareContainer, and
 * operation 3 also clears the map's a flag.
 */
package app.share;

import com.xingin.xhssharesdk.a.c0_2;
import com.xingin.xhssharesdk.a.g_2;
import com.xingin.xhssharesdk.a.k_2;
import com.xingin.xhssharesdk.a.m_2;
import com.xingin.xhssharesdk.a.q_2;
import com.xingin.xhssharesdk.a.uf41_2;
import com.xingin.xhssharesdk.a.uf42;
import com.xingin.xhssharesdk.a.uf46_2;

import java.io.IOException;
import java.util.Map;

public final class ShareDetail extends
        k_2<ShareDetail, ShareDetail.Builder>
        implements y8.uf44 {
    /**
     * Built once on demand in operation 7 with double-checked locking; volatile makes the
     * assignment visible to other threads.
     */
    public static volatile k_2.uf40_2 PARSER;
    /**
     * Shared prototype for getDefaultInstance, operation 0 and every Builder.
     */
    public static final ShareDetail defaultInstance = new ShareDetail();
    public int kind_;
    public int priority_;
    public int sortOrder_;
    /**
     * The only long field, so it uses separate size, write and merge calls (ག, ཎ with བ, ང).
     */
    public long timestamp_;
    /**
     * The map's a flag decides whether parsing at tag 90 must copy the map before it adds to it.
     */
    public q_2<String, String> extras_ =
            q_2.a();
    public String title_;
    public String content_;
    public String imageUrl_;
    public String link_;
    public String source_;
    public String note_;

    /**
     * Setting every string to "" lets the isEmpty checks in b(), ཀ and the merge run without a
     * null test on a new instance.
     */
    public ShareDetail() {
        title_ = "";
        content_ = "";
        imageUrl_ = "";
        link_ = "";
        source_ = "";
        note_ = "";
    }

    @Override
    public final int b() {
        // ཇ caches the size; -1 means not yet computed, and any other value is returned unchanged.
        int size = ཇ;
        if (size != -1)
            return size;

        size = 0;
        if (kind_ != 0) {
            // A varint field adds its tag size plus the encoded size of the value; for kind_ == 0
            // nothing is added.
            size += g_2.ཌྷ(1) + g_2.ཀ(kind_);
        }
        if (!title_.isEmpty()) {
            size += g_2.ཁ(2, title_);
        }
        if (!content_.isEmpty()) {
            size += g_2.ཁ(3, content_);
        }
        if (!imageUrl_.isEmpty()) {
            size += g_2.ཁ(4, imageUrl_);
        }
        if (priority_ != 0) {
            size += g_2.ཌྷ(5) + g_2.ཀ(priority_);
        }
        if (!link_.isEmpty()) {
            size += g_2.ཁ(6, link_);
        }
        if (sortOrder_ != 0) {
            size += g_2.ཌྷ(7) + g_2.ཀ(sortOrder_);
        }
        if (timestamp_ != 0) {
            // The long value is sized with ག rather than ཀ, to match the long write at field 8.
            size += g_2.ཌྷ(8) + g_2.ག(timestamp_);
        }
        if (!source_.isEmpty()) {
            size += g_2.ཁ(9, source_);
        }
        if (!note_.isEmpty()) {
            size += g_2.ཁ(10, note_);
        }
        // Map entries are counted last, matching the write order.
        for (Map.Entry<String, String> entry : extras_.entrySet()) {
            uf46_2<String, String> converter = MapDefaults.entryConverter;
            String key = entry.getKey();
            String value = entry.getValue();
            int tagSize = g_2.ཌྷ(11);
            uf46_2.uf00_2 metadata = converter.ༀ;
            // each map entry is a nested message of key (1) and value (2)
            int keySize = uf42.ༀ(metadata.ༀ, 1, key);
            int entrySize = uf42.ༀ(metadata.ཁ, 2, value) + keySize;
            // For example, if uf42.ༀ returns 3 for both the key and the value, entrySize is 6, and
            // a one-byte prefix and a one-byte tag make the total 8.
            size += g_2.ཕ(entrySize) + entrySize + tagSize;
        }

        ཇ = size;
        return size;
    }

    @Override
    public final void ཀ(g_2 output) throws IOException {
        // Fields are written in field-number order under exactly the same conditions as in b(), so
        // the byte count matches the cached size.
        if (kind_ != 0) {
            output.ཉ(1, kind_);
        }
        if (!title_.isEmpty()) {
            output.ཏ(2, title_);
        }
        if (!content_.isEmpty()) {
            output.ཏ(3, content_);
        }
        if (!imageUrl_.isEmpty()) {
            output.ཏ(4, imageUrl_);
        }
        if (priority_ != 0) {
            output.ཉ(5, priority_);
        }
        if (!link_.isEmpty()) {
            output.ཏ(6, link_);
        }
        if (sortOrder_ != 0) {
            output.ཉ(7, sortOrder_);
        }
        if (timestamp_ != 0) {
            // The tag with wire type 0 and the varint value are written in two separate calls.
            output.ཎ(8, 0);
            output.བ(timestamp_);
        }
        if (!source_.isEmpty()) {
            output.ཏ(9, source_);
        }
        if (!note_.isEmpty()) {
            output.ཏ(10, note_);
        }
        for (Map.Entry<String, String> entry : extras_.entrySet()) {
            uf46_2<String, String> converter = MapDefaults.entryConverter;
            String key = entry.getKey();
            String value = entry.getValue();
            // Each entry gets a field-11 tag with wire type 2, then a length computed the same way
            // as entrySize in b(), then the key as field 1 and the value as field 2.
            output.ཎ(11, 2);
            uf46_2.uf00_2 metadata = converter.ༀ;
            int keySize = uf42.ༀ(metadata.ༀ, 1, key);
            output.ཚ(uf42.ༀ(metadata.ཁ, 2, value) + keySize);
            uf42.གྷ(output, metadata.ༀ, 1, key);
            uf42.གྷ(output, metadata.ཁ, 2, value);
        }
    }

    public static ShareDetail getDefaultInstance() {
        return defaultInstance;
    }

    /**
     * 按操作序号分派 Protocol Buffer 消息的各项操作
     *
     * @param method 操作类型
     * @param arg0 第一个参数，部分操作使用
     * @param arg1 第二个参数，部分操作使用
     * @return 操作结果
     */
    @SuppressWarnings("unchecked")
    @Override
    public final Object ཁ(k_2.h_2 method,
            Object arg0, Object arg1) {
        // Operation 6, and operation 2 once parsing finishes, return the default instance.
        switch (method.ordinal()) {
            case 0:
                return defaultInstance;
            case 1: {
                k_2.uf45_2 visitor = (k_2.uf45_2) arg0;
                ShareDetail other = (ShareDetail) arg1;
                // For each field the visitor receives a presence flag from the same non-zero or
                // non-empty test, for this message and for the other, and its return value
                // replaces the field.
                kind_ = visitor.ཅ(kind_ != 0, kind_,
                        other.kind_ != 0, other.kind_);
                title_ = visitor.ག(!title_.isEmpty(), title_, !other.title_.isEmpty(), other.title_);
                content_ = visitor.ག(!content_.isEmpty(), content_, !other.content_.isEmpty(), other.content_);
                imageUrl_ = visitor.ག(!imageUrl_.isEmpty(), imageUrl_, !other.imageUrl_.isEmpty(), other.imageUrl_);
                priority_ = visitor.ཅ(priority_ != 0, priority_,
                        other.priority_ != 0, other.priority_);
                link_ = visitor.ག(!link_.isEmpty(), link_, !other.link_.isEmpty(), other.link_);
                sortOrder_ = visitor.ཅ(sortOrder_ != 0, sortOrder_,
                        other.sortOrder_ != 0, other.sortOrder_);
                timestamp_ = visitor.ང(timestamp_ != 0, timestamp_,
                        other.timestamp_ != 0, other.timestamp_);
                source_ = visitor.ག(!source_.isEmpty(), source_, !other.source_.isEmpty(), other.source_);
                note_ = visitor.ག(!note_.isEmpty(), note_, !other.note_.isEmpty(), other.note_);
                // The map is merged as a whole through གྷ.
                extras_ = visitor.གྷ(extras_, other.extras_);
                return this;
            }
            case 2: {
                uf41_2 input = (uf41_2) arg0;
                y8.uf43_2 extensionRegistry = (y8.uf43_2) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.ཊ();
                        // Each tag is the field number shifted left by 3, ORed with the wire type;
                        // for example, 8 is field 1 as a varint, 64 is field 8 as a varint and 90
                        // is field 11 as length-delimited.
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8: {
                                // A repeated scalar tag overwrites the value, so the last one read
                                // wins.
                                kind_ = input.གྷ();
                                break;
                            }
                            case 18: {
                                title_ = input.ཇ();
                                break;
                            }
                            case 26: {
                                content_ = input.ཇ();
                                break;
                            }
                            case 34: {
                                imageUrl_ = input.ཇ();
                                break;
                            }
                            case 40: {
                                priority_ = input.གྷ();
                                break;
                            }
                            case 50: {
                                link_ = input.ཇ();
                                break;
                            }
                            case 56: {
                                sortOrder_ = input.གྷ();
                                break;
                            }
                            case 64: {
                                timestamp_ = input.ཅ();
                                break;
                            }
                            case 74: {
                                source_ = input.ཇ();
                                break;
                            }
                            case 82: {
                                note_ = input.ཇ();
                                break;
                            }
                            case 90: {
                                // copy the map before writing if it is frozen
                                if (!extras_.a) {
                                    extras_ = extras_.isEmpty()
                                            ? new q_2<String, String>()
                                            : new q_2<String, String>(extras_);
                                }
                                // The converter reads one length-delimited entry from the input
                                // and stores it in extras_.
                                MapDefaults.entryConverter.ཀ(extras_, input,
                                        extensionRegistry);
                                break;
                            }
                            default: {
                                // An unknown tag is skipped through ཆ(tag); a false result stops
                                // the loop.
                                if (!input.ཆ(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (m_2 e) {
                        // Errors leave as unchecked exceptions; an IOException is first wrapped in
                        // m_2.
                        throw new RuntimeException(e);
                    } catch (java.io.IOException e) {
                        throw new RuntimeException(
                                new m_2(e.getMessage()));
                    } finally {
                    }
                }
                break;
            }
            case 3:
                // Clearing a means that parsing at tag 90 will copy the map before adding entries.
                extras_.a = false;
                return null;
            case 4:
                return new ShareDetail();
            case 5:
                return new Builder();
            case 6:
                break;
            case 7: {
                // The field is read without a lock first, then read again under the class lock
                // before the parser is created.
                k_2.uf40_2 PARSER = ShareDetail.PARSER;
                if (PARSER == null) {
                    synchronized (ShareDetail.class) {
                        PARSER = ShareDetail.PARSER;
                        if (PARSER == null) {
                            ShareDetail.PARSER = PARSER = new k_2.uf40_2<>(
                                    defaultInstance);
                        }
                    }
                }
                return PARSER;
            }
            default:
                throw new UnsupportedOperationException();
        }
        return defaultInstance;
    }

    /**
     * Builder for {@code app.share.ShareDetail}
     */
    public static final class Builder extends
            k_2.uf00_2<ShareDetail, Builder>
            implements
            y8.uf44 {
        public Builder() {
            // Builders start from the shared default instance.
            super(ShareDetail.getDefaultInstance());
        }
    }

    public static final class MapDefaults {
        /**
         * A single converter, with both key and value metadata from c0_2.a_2.c, serves sizing,
         * writing and parsing, so the three agree on the entry layout.
         */
        public static final uf46_2<String, String> entryConverter =
                new uf46_2<String, String>(c0_2.a_2.c, c0_2.a_2.c);
    }

    static {
        // Calls ཅ() on the default instance once at class load, after it has been constructed.
        defaultInstance.ཅ();
    }
}
