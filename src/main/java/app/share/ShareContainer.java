/*
 * Defines a protocol-buffer message that holds two optional nested messages: a ShareInfo as field
 * 1 and a ShareDetail as field 2. The size method b() and the write method ཀ skip a field that is
 * null, and b() caches its result in ཇ. The dispatch method ཁ chooses its work by the ordinal of
 * its operation argument. It can return the shared default instance, merge another container
 * through a visitor, parse from an input, create instances or builders, or build the shared parser
 * once.
 */
package app.share;

import com.xingin.xhssharesdk.a.g_2;
import com.xingin.xhssharesdk.a.k_2;
import com.xingin.xhssharesdk.a.m_2;
import com.xingin.xhssharesdk.a.uf41_2;

import java.io.IOException;

public final class ShareContainer extends k_2<ShareContainer, ShareContainer.Builder>
        implements y8.uf44 {
    /**
     * Created on first request in operation 7; the field is volatile so that the double-checked
     * locking there lets other threads see a fully assigned parser.
     */
    public static volatile k_2.uf40_2 PARSER;
    /**
     * Shared prototype returned by getDefaultInstance and by operation 0, used to start every
     * Builder; the static block at the end calls ཅ() on it once the class loads.
     */
    public static final ShareContainer defaultInstance = new ShareContainer();
    /**
     * Null means unset: nothing is written or counted for it.
     */
    public ShareInfo info_;
    public ShareDetail detail_;

    @Override
    public final void ཀ(g_2 output) throws IOException {
        if (info_ != null) {
            output.ཊ(1, info_);
        }
        if (detail_ != null) {
            output.ཊ(2, detail_);
        }
    }

    @Override
    public final int b() {
        // ཇ caches the size, with -1 meaning not yet computed; nothing in this class resets it, so
        // a field changed after the first call keeps the old size.
        int size = ཇ;
        if (size != -1)
            return size;

        size = 0;
        if (info_ != null) {
            int tagSize = g_2.ཌྷ(1);
            int messageSize = info_.b();
            // A nested message costs its tag, a length prefix and its body; for example, with a
            // one-byte tag, a one-byte prefix and a 5-byte body, this adds 7.
            size += g_2.ཕ(messageSize) + messageSize + tagSize;
        }
        if (detail_ != null) {
            int tagSize = g_2.ཌྷ(2);
            int messageSize = detail_.b();
            size += g_2.ཕ(messageSize) + messageSize + tagSize;
        }

        ཇ = size;
        return size;
    }

    public static ShareContainer getDefaultInstance() {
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
        // Operation 6, and operation 2 once parsing finishes, break out of the switch and return
        // the default instance.
        switch (method.ordinal()) {
            case 0:
                return defaultInstance;
            // Both fields are passed through the visitor and replaced by what it returns.
            case 1: {
                k_2.uf45_2 visitor = (k_2.uf45_2) arg0;
                ShareContainer other = (ShareContainer) arg1;
                info_ = (ShareInfo) visitor.ཁ(info_, other.info_);
                detail_ = (ShareDetail) visitor.ཁ(detail_, other.detail_);
                return this;
            }
            case 2: {
                uf41_2 input = (uf41_2) arg0;
                y8.uf43_2 extensionRegistry = (y8.uf43_2) arg1;
                boolean done = false;
                // Reads tags until tag 0 arrives or the unknown-field skip returns false.
                while (!done) {
                    try {
                        int tag = input.ཊ();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), a length-delimited
                            // nested message.
                            case 10: {
                                ShareInfo.Builder subBuilder = null;
                                if (info_ != null) {
                                    subBuilder = (ShareInfo.Builder) info_.ཆ();
                                }
                                y8.uf45_2 parser = (y8.uf45_2) ShareInfo.defaultInstance.ༀ(k_2.h_2.GET_PARSER);
                                // length-delimited nested message, read within a pushed limit
                                int length = input.གྷ();
                                // The depth counter ཆ caps nesting at 100 and is checked before
                                // the limit is pushed, so a rejected message leaves the counter
                                // and the limit unchanged.
                                if (input.ཆ >= 100) {
                                    throw m_2.a();
                                }
                                // ཁ(length) returns the previous limit, which is put back into ཅ
                                // after the nested parse so that reading continues in this
                                // message.
                                int oldLimit = input.ཁ(length);
                                input.ཆ++;
                                Object message = parser.ༀ(input, extensionRegistry);
                                input.ཀ(0);
                                input.ཆ--;
                                input.ཅ = oldLimit;
                                input.ཌ();
                                info_ = (ShareInfo) message;
                                // When field 1 was already set, the newly parsed value is merged
                                // into a builder of the old one instead of replacing it, so two
                                // field-1 records combine.
                                if (subBuilder != null) {
                                    subBuilder.ཁ(info_);
                                    // The builder's ཇ flag ensures ཅ() runs on its message only
                                    // once before that message is taken.
                                    if (!subBuilder.ཇ) {
                                        subBuilder.ཆ.ཅ();
                                        subBuilder.ཇ = true;
                                    }
                                    info_ = (ShareInfo) subBuilder.ཆ;
                                }

                                break;
                            }
                            // Tag 18 is field 2 with wire type 2, handled with the same steps as
                            // field 1.
                            case 18: {
                                ShareDetail.Builder subBuilder = null;
                                if (detail_ != null) {
                                    subBuilder = (ShareDetail.Builder) detail_.ཆ();
                                }
                                y8.uf45_2 parser = (y8.uf45_2) ShareDetail.defaultInstance.ༀ(k_2.h_2.GET_PARSER);
                                // length-delimited nested message, read within a pushed limit
                                int length = input.གྷ();
                                if (input.ཆ >= 100) {
                                    throw m_2.a();
                                }
                                int oldLimit = input.ཁ(length);
                                input.ཆ++;
                                Object message = parser.ༀ(input, extensionRegistry);
                                input.ཀ(0);
                                input.ཆ--;
                                input.ཅ = oldLimit;
                                input.ཌ();
                                detail_ = (ShareDetail) message;
                                if (subBuilder != null) {
                                    subBuilder.ཁ(detail_);
                                    if (!subBuilder.ཇ) {
                                        subBuilder.ཆ.ཅ();
                                        subBuilder.ཇ = true;
                                    }
                                    detail_ = (ShareDetail) subBuilder.ཆ;
                                }
                                break;
                            }
                            default: {
                                // Unrecognised tags go to ཆ(tag); a false result ends parsing.
                                if (!input.ཆ(tag)) {
                                    done = true;
                                }
                            }
                        }
                    } catch (m_2 e) {
                        // Parse failures leave as unchecked exceptions; an IOException is first
                        // wrapped in m_2, so callers see one kind of cause.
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
                // This message has no map, so operation 3 changes no state.
                return null;
            case 4:
                return new ShareContainer();
            case 5:
                return new Builder();
            case 6:
                break;
            case 7: {
                // Double-checked locking: the field is read without a lock, then read again under
                // the class lock before the parser is created.
                k_2.uf40_2 PARSER = ShareContainer.PARSER;
                if (PARSER == null) {
                    synchronized (ShareContainer.class) {
                        PARSER = ShareContainer.PARSER;
                        if (PARSER == null) {
                            ShareContainer.PARSER = PARSER = new k_2.uf40_2<>(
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
     * Builder for {@code app.share.ShareContainer}
     */
    public static final class Builder extends
            k_2.uf00_2<ShareContainer, Builder>
            implements
            y8.uf44 {
        public Builder() {
            // Every builder starts from the shared default instance.
            super(ShareContainer.getDefaultInstance());
        }
    }

    static {
        // Runs after defaultInstance is assigned, so the call finds a constructed object.
        defaultInstance.ཅ();
    }
}
