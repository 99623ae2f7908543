/*
 * Holds a share record of 25 numbered fields, three ints (1, 14 and 25) and 22 strings, as a
 * protocol-buffer message built on k_2. b() sums a g_2 term for each set field and caches the
 * total, and ཀ passes each set field with its number to a g_2 output. ཁ is keyed on the ordinal of
 * its first argument: it returns the shared default instance, merges another record in, parses
 * from a uf41_2, or makes a new instance, Builder or parser. Everywhere, an int of 0 or an empty
 * string counts as absent: it adds nothing to the total, is not written, and is reported absent in
 * a merge. b() and ཀ test the same conditions in the same field order, so a change to one needs
 * the matching change in the other.
 */
package app.share;

import com.xingin.xhssharesdk.a.g_2;
import com.xingin.xhssharesdk.a.k_2;
import com.xingin.xhssharesdk.a.m_2;
import com.xingin.xhssharesdk.a.uf41_2;

import java.io.IOException;

public final class ShareInfo extends k_2<ShareInfo, ShareInfo.Builder> implements proto.MessageOrBuilder 
{
    /**
     * Created lazily by ordinal 7 of ཁ; it is volatile so the unsynchronised first check reads a
     * fully published value.
     */
    public static volatile k_2.uf40_2 PARSER;
    /**
     * Shared instance with every field at its default; ordinals 0 and 6 of ཁ, getDefaultInstance
     * and the Builder all use it.
     */
    public static final ShareInfo DEFAULT_INSTANCE;
    /**
     * Field 1; a value of 0 counts as absent, so it is then neither counted, written nor reported
     * present in a merge.
     */
    public int type;
    /**
     * Strings start empty rather than null, so a fresh instance passes the isEmpty tests in b(), ཀ
     * and the merge, and an empty string is treated as unset.
     */
    public String title = "";
    public String link = "";
    public String imageUrl = "";
    public String description = "";
    public String author = "";
    public String topic = "";
    public String noteId = "";
    public String userId = "";
    public String nickname = "";
    public String avatarUrl = "";
    public String source = "";
    public String extra = "";
    /**
     * Field 14, handled like type.
     */
    public int status;
    public String imagePath = "";
    public String shareUrl = "";
    public String appId = "";
    public String appName = "";
    public String packageName = "";
    public String signature = "";
    public String platform = "";
    public String version = "";
    public String locale = "";
    public String token = "";
    /**
     * Field 25, the last one, also handled like type.
     */
    public int flags;
    
    /**
     * Runs once at class load: it creates DEFAULT_INSTANCE and calls ཅ on it before any other code
     * can reach it.
     */
    static 
    {
        DEFAULT_INSTANCE = new ShareInfo();
        DEFAULT_INSTANCE.ཅ();
    }
    
    @Override
    public final int b() 
    {
        // The total is cached in ཇ, with -1 meaning not yet computed; once a value is stored,
        // later calls return it without looking at the fields again.
        final int memoizedSerializedSize = this.ཇ;
        if (memoizedSerializedSize != -1) {
            return memoizedSerializedSize;
        }
        int n = 0;
        // n is still 0 here, so plain assignment is enough. Each int field adds g_2.ཌྷ of its
        // number plus g_2.ཀ of its value, and each string adds one g_2.ཁ call. A field at its
        // default adds nothing, so an all-default record gives 0.
        if (this.type != 0) {
            n = (0 + g_2.ཌྷ(1) + g_2.ཀ(this.type));
        }
        if (!this.title.isEmpty()) {
            n += g_2.ཁ(2, this.title);
        }
        if (!this.link.isEmpty()) {
            n += g_2.ཁ(3, this.link);
        }
        if (!this.imageUrl.isEmpty()) {
            n += g_2.ཁ(4, this.imageUrl);
        }
        if (!this.description.isEmpty()) {
            n += g_2.ཁ(5, this.description);
        }
        if (!this.author.isEmpty()) {
            n += g_2.ཁ(6, this.author);
        }
        if (!this.topic.isEmpty()) {
            n += g_2.ཁ(7, this.topic);
        }
        if (!this.noteId.isEmpty()) {
            n += g_2.ཁ(8, this.noteId);
        }
        if (!this.userId.isEmpty()) {
            n += g_2.ཁ(9, this.userId);
        }
        if (!this.nickname.isEmpty()) {
            n += g_2.ཁ(10, this.nickname);
        }
        if (!this.avatarUrl.isEmpty()) {
            n += g_2.ཁ(11, this.avatarUrl);
        }
        if (!this.source.isEmpty()) {
            n += g_2.ཁ(12, this.source);
        }
        if (!this.extra.isEmpty()) {
            n += g_2.ཁ(13, this.extra);
        }
        if (this.status != 0) {
            n += g_2.ཌྷ(14) + g_2.ཀ(this.status);
        }
        if (!this.imagePath.isEmpty()) {
            n += g_2.ཁ(15, this.imagePath);
        }
        if (!this.shareUrl.isEmpty()) {
            n += g_2.ཁ(16, this.shareUrl);
        }
        if (!this.appId.isEmpty()) {
            n += g_2.ཁ(17, this.appId);
        }
        if (!this.appName.isEmpty()) {
            n += g_2.ཁ(18, this.appName);
        }
        if (!this.packageName.isEmpty()) {
            n += g_2.ཁ(19, this.packageName);
        }
        if (!this.signature.isEmpty()) {
            n += g_2.ཁ(20, this.signature);
        }
        if (!this.platform.isEmpty()) {
            n += g_2.ཁ(21, this.platform);
        }
        if (!this.version.isEmpty()) {
            n += g_2.ཁ(22, this.version);
        }
        if (!this.locale.isEmpty()) {
            n += g_2.ཁ(23, this.locale);
        }
        if (!this.token.isEmpty()) {
            n += g_2.ཁ(24, this.token);
        }
        if (this.flags != 0) {
            n += g_2.ཌྷ(25) + g_2.ཀ(this.flags);
        }
        // Storing the total makes the next call return it from the check at the top.
        this.ཇ = n;
        return n;
    }
    
    @Override
    public final void ཀ(g_2 output) throws IOException 
    {
        // Fields go out in ascending number order under exactly the conditions b() uses, ints
        // through output.ཉ and strings through output.ཏ; an all-default record writes nothing.
        if (this.type != 0) {
            output.ཉ(1, this.type);
        }
        if (!this.title.isEmpty()) {
            output.ཏ(2, this.title);
        }
        if (!this.link.isEmpty()) {
            output.ཏ(3, this.link);
        }
        if (!this.imageUrl.isEmpty()) {
            output.ཏ(4, this.imageUrl);
        }
        if (!this.description.isEmpty()) {
            output.ཏ(5, this.description);
        }
        if (!this.author.isEmpty()) {
            output.ཏ(6, this.author);
        }
        if (!this.topic.isEmpty()) {
            output.ཏ(7, this.topic);
        }
        if (!this.noteId.isEmpty()) {
            output.ཏ(8, this.noteId);
        }
        if (!this.userId.isEmpty()) {
            output.ཏ(9, this.userId);
        }
        if (!this.nickname.isEmpty()) {
            output.ཏ(10, this.nickname);
        }
        if (!this.avatarUrl.isEmpty()) {
            output.ཏ(11, this.avatarUrl);
        }
        if (!this.source.isEmpty()) {
            output.ཏ(12, this.source);
        }
        if (!this.extra.isEmpty()) {
            output.ཏ(13, this.extra);
        }
        if (this.status != 0) {
            output.ཉ(14, this.status);
        }
        if (!this.imagePath.isEmpty()) {
            output.ཏ(15, this.imagePath);
        }
        if (!this.shareUrl.isEmpty()) {
            output.ཏ(16, this.shareUrl);
        }
        if (!this.appId.isEmpty()) {
            output.ཏ(17, this.appId);
        }
        if (!this.appName.isEmpty()) {
            output.ཏ(18, this.appName);
        }
        if (!this.packageName.isEmpty()) {
            output.ཏ(19, this.packageName);
        }
        if (!this.signature.isEmpty()) {
            output.ཏ(20, this.signature);
        }
        if (!this.platform.isEmpty()) {
            output.ཏ(21, this.platform);
        }
        if (!this.version.isEmpty()) {
            output.ཏ(22, this.version);
        }
        if (!this.locale.isEmpty()) {
            output.ཏ(23, this.locale);
        }
        if (!this.token.isEmpty()) {
            output.ཏ(24, this.token);
        }
        if (this.flags != 0) {
            output.ཉ(25, this.flags);
        }
    }
    
    /**
     * Returns the instance built in the static block, so every caller gets the same object.
     */
    public static ShareInfo getDefaultInstance() {
        return ShareInfo.DEFAULT_INSTANCE;
    }
    
    // Dispatches on the ordinal of the requested operation.
    @Override
    public final Object ཁ(final k_2.h_2 method, final Object visitorOrInput, final Object otherOrRegistry) {
        switch (method.ordinal()) {
            // Any ordinal other than 0 to 7 lands here and throws.
            default: {
                throw new UnsupportedOperationException();
            }
            // Ordinals 0 and 6 both return the shared default instance; 3 returns null, 4 a new
            // empty ShareInfo and 5 a new Builder.
            case 0: {
                return ShareInfo.DEFAULT_INSTANCE;
            }
            // Merges another ShareInfo into this one. For each field the visitor gets this
            // instance's presence and value and the other's presence and value, and its result
            // replaces the field. Presence means non-zero for ints and non-empty for strings. Ints
            // go through visitor.ཅ and strings through visitor.ག, in field order, and the method
            // returns this.
            case 1: {
                final k_2.uf45_2 visitor = (k_2.uf45_2)visitorOrInput;
                final ShareInfo shareInfo = (ShareInfo)otherOrRegistry;
                // hasType is simply whether type is non-zero; status and flags use the same
                // pattern further down.
                boolean hasType;
                if (this.type != 0) {
                    hasType = true;
                }
                else {
                    hasType = false;
                }
                boolean otherHasType;
                if (shareInfo.type != 0) {
                    otherHasType = true;
                }
                else {
                    otherHasType = false;
                }
                this.type = visitor.ཅ(hasType, this.type, otherHasType, shareInfo.type);
                // Strings pass non-emptiness as presence, so an empty string on either side is
                // reported to the visitor as absent.
                this.title = visitor.ག(!this.title.isEmpty(), this.title, !shareInfo.title.isEmpty(), shareInfo.title);
                this.link = visitor.ག(!this.link.isEmpty(), this.link, !shareInfo.link.isEmpty(), shareInfo.link);
                this.imageUrl = visitor.ག(!this.imageUrl.isEmpty(), this.imageUrl, !shareInfo.imageUrl.isEmpty(), shareInfo.imageUrl);
                this.description = visitor.ག(!this.description.isEmpty(), this.description, !shareInfo.description.isEmpty(), shareInfo.description);
                this.author = visitor.ག(!this.author.isEmpty(), this.author, !shareInfo.author.isEmpty(), shareInfo.author);
                this.topic = visitor.ག(!this.topic.isEmpty(), this.topic, !shareInfo.topic.isEmpty(), shareInfo.topic);
                this.noteId = visitor.ག(!this.noteId.isEmpty(), this.noteId, !shareInfo.noteId.isEmpty(), shareInfo.noteId);
                this.userId = visitor.ག(!this.userId.isEmpty(), this.userId, !shareInfo.userId.isEmpty(), shareInfo.userId);
                this.nickname = visitor.ག(!this.nickname.isEmpty(), this.nickname, !shareInfo.nickname.isEmpty(), shareInfo.nickname);
                this.avatarUrl = visitor.ག(!this.avatarUrl.isEmpty(), this.avatarUrl, !shareInfo.avatarUrl.isEmpty(), shareInfo.avatarUrl);
                this.source = visitor.ག(!this.source.isEmpty(), this.source, !shareInfo.source.isEmpty(), shareInfo.source);
                this.extra = visitor.ག(!this.extra.isEmpty(), this.extra, !shareInfo.extra.isEmpty(), shareInfo.extra);
                boolean hasStatus;
                if (this.status != 0) {
                    hasStatus = true;
                }
                else {
                    hasStatus = false;
                }
                boolean otherHasStatus;
                if (shareInfo.status != 0) {
                    otherHasStatus = true;
                }
                else {
                    otherHasStatus = false;
                }
                this.status = visitor.ཅ(hasStatus, this.status, otherHasStatus, shareInfo.status);
                this.imagePath = visitor.ག(!this.imagePath.isEmpty(), this.imagePath, !shareInfo.imagePath.isEmpty(), shareInfo.imagePath);
                this.shareUrl = visitor.ག(!this.shareUrl.isEmpty(), this.shareUrl, !shareInfo.shareUrl.isEmpty(), shareInfo.shareUrl);
                this.appId = visitor.ག(!this.appId.isEmpty(), this.appId, !shareInfo.appId.isEmpty(), shareInfo.appId);
                this.appName = visitor.ག(!this.appName.isEmpty(), this.appName, !shareInfo.appName.isEmpty(), shareInfo.appName);
                this.packageName = visitor.ག(!this.packageName.isEmpty(), this.packageName, !shareInfo.packageName.isEmpty(), shareInfo.packageName);
                this.signature = visitor.ག(!this.signature.isEmpty(), this.signature, !shareInfo.signature.isEmpty(), shareInfo.signature);
                this.platform = visitor.ག(!this.platform.isEmpty(), this.platform, !shareInfo.platform.isEmpty(), shareInfo.platform);
                this.version = visitor.ག(!this.version.isEmpty(), this.version, !shareInfo.version.isEmpty(), shareInfo.version);
                this.locale = visitor.ག(!this.locale.isEmpty(), this.locale, !shareInfo.locale.isEmpty(), shareInfo.locale);
                this.token = visitor.ག(!this.token.isEmpty(), this.token, !shareInfo.token.isEmpty(), shareInfo.token);
                boolean hasFlags;
                if (this.flags != 0) {
                    hasFlags = true;
                }
                else {
                    hasFlags = false;
                }
                boolean otherHasFlags;
                if (shareInfo.flags != 0) {
                    otherHasFlags = true;
                }
                else {
                    otherHasFlags = false;
                }
                this.flags = visitor.ཅ(hasFlags, this.flags, otherHasFlags, shareInfo.flags);
                return this;
            }
            // Parses from the uf41_2 into this instance, reading each tag with ཊ. A tag of 0 stops
            // the loop. Unknown tags go to ཆ, and the loop goes on when it returns true and stops
            // otherwise. The extension registry is cast but not otherwise used.
            case 2: {
                final uf41_2 codedInputStream = (uf41_2)visitorOrInput;
                final proto.ExtensionRegistry extensionRegistry = (proto.ExtensionRegistry)otherOrRegistry;
                boolean done = false;
                while (!done) {
                    int n;
                    try {
                        n = codedInputStream.ཊ();
                        switch (n) {
                            default: {
                                if (codedInputStream.ཆ(n)) {
                                    continue;
                                }
                                done = true;
                                continue;
                            }
                            case 0: {
                                done = true;
                                continue;
                            }
                            // Each label is the field number times 8 plus the wire type, 0 for
                            // ints and 2 for strings: type is 1*8+0 = 8, read with གྷ.
                            case 8: {
                                this.type = codedInputStream.གྷ();
                                continue;
                            }
                            // title is field 2, so 2*8+2 = 18; strings are read with ཇ, and a
                            // repeated tag overwrites the earlier value.
                            case 18: {
                                this.title = codedInputStream.ཇ();
                                continue;
                            }
                            case 26: {
                                this.link = codedInputStream.ཇ();
                                continue;
                            }
                            case 34: {
                                this.imageUrl = codedInputStream.ཇ();
                                continue;
                            }
                            case 42: {
                                this.description = codedInputStream.ཇ();
                                continue;
                            }
                            case 50: {
                                this.author = codedInputStream.ཇ();
                                continue;
                            }
                            case 58: {
                                this.topic = codedInputStream.ཇ();
                                continue;
                            }
                            case 66: {
                                this.noteId = codedInputStream.ཇ();
                                continue;
                            }
                            case 74: {
                                this.userId = codedInputStream.ཇ();
                                continue;
                            }
                            case 82: {
                                this.nickname = codedInputStream.ཇ();
                                continue;
                            }
                            case 90: {
                                this.avatarUrl = codedInputStream.ཇ();
                                continue;
                            }
                            case 98: {
                                this.source = codedInputStream.ཇ();
                                continue;
                            }
                            case 106: {
                                this.extra = codedInputStream.ཇ();
                                continue;
                            }
                            // status, field 14, is 14*8+0 = 112.
                            case 112: {
                                this.status = codedInputStream.གྷ();
                                continue;
                            }
                            case 122: {
                                this.imagePath = codedInputStream.ཇ();
                                continue;
                            }
                            // Labels past field 15 keep the same rule: shareUrl is 16*8+2 = 130.
                            case 130: {
                                this.shareUrl = codedInputStream.ཇ();
                                continue;
                            }
                            case 138: {
                                this.appId = codedInputStream.ཇ();
                                continue;
                            }
                            case 146: {
                                this.appName = codedInputStream.ཇ();
                                continue;
                            }
                            case 154: {
                                this.packageName = codedInputStream.ཇ();
                                continue;
                            }
                            case 162: {
                                this.signature = codedInputStream.ཇ();
                                continue;
                            }
                            case 170: {
                                this.platform = codedInputStream.ཇ();
                                continue;
                            }
                            case 178: {
                                this.version = codedInputStream.ཇ();
                                continue;
                            }
                            case 186: {
                                this.locale = codedInputStream.ཇ();
                                continue;
                            }
                            case 194: {
                                this.token = codedInputStream.ཇ();
                                continue;
                            }
                            // flags, field 25, is 25*8+0 = 200.
                            case 200: {
                                this.flags = codedInputStream.གྷ();
                                continue;
                            }
                        }
                    }
                    catch (m_2 ex) {
                        // Both failure kinds leave as RuntimeException. An IOException is first
                        // wrapped in an m_2 built from its message alone, so the IOException
                        // object itself is not passed on.
                        throw new RuntimeException(ex);
                    }
                    catch (IOException e) {
                        throw new RuntimeException(new m_2(e.getMessage()));
                    }
                }
                return ShareInfo.DEFAULT_INSTANCE;
            }
            case 3: {
                return null;
            }
            case 4: {
                return new ShareInfo();
            }
            case 5: {
                return new Builder();
            }
            case 6: {
                return ShareInfo.DEFAULT_INSTANCE;
            }
            // Creates the parser on first request with double-checked locking on ShareInfo.class.
            // The second null check inside the lock stops two racing threads from each creating
            // one, and later calls return the stored PARSER.
            case 7: {
                if (ShareInfo.PARSER == null) {
                    synchronized (ShareInfo.class) {
                        if (ShareInfo.PARSER == null) {
                            ShareInfo.PARSER = new k_2.uf40_2<>(ShareInfo.DEFAULT_INSTANCE);
                        }
                    }
                }
                return ShareInfo.PARSER;
            }
        }
    }
    
    /**
     * Builder adds no members; it only starts from the shared default instance through the
     * k_2.uf00_2 constructor.
     */
    public static final class Builder extends k_2.uf00_2<ShareInfo, Builder> implements proto.MessageOrBuilder
    {
        public Builder() {
            super(ShareInfo.getDefaultInstance());
        }
    }
}
