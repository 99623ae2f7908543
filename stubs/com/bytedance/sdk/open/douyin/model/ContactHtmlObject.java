// Stand-in for the DouYin open SDK's com.bytedance.sdk.open.douyin.model.ContactHtmlObject.
package com.bytedance.sdk.open.douyin.model;

/** A web page sent to a contact. */
public class ContactHtmlObject {
    private String html;
    private String discription;
    private String title;

    public void setHtml(String html) {
        this.html = html;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
