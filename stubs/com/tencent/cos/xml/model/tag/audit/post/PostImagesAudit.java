// Stand-in for the Tencent Cloud COS SDK's com.tencent.cos.xml.model.tag.audit.post.PostImagesAudit.
package com.tencent.cos.xml.model.tag.audit.post;

/** The body of a batch image audit. */
public class PostImagesAudit {
    /** One image: its object key or URL, the caller's tag, and for animated images the sampling. */
    public static class ImagesAuditInput {
        public String object;
        public String dataId;
        public int interval;
        public int maxFrames;
    }
}
