package cj.mobile.ad.supply;

import java.io.Serializable;

/**
 * A house ("sup") ad: package ap, download url d_url, texts, image or video url, target t_url and
 * action type tp (0 web page, 1 deeplink or download, 2 copy and launch, 3 learn more).
 */
public class Bean implements Serializable {
    private String ap, d_url, desc, title, uid, url, t_url;
    private int tp, ts;

    public String getAp() { return ap; }
    public void setAp(String ap) { this.ap = ap; }
    public String getD_url() { return d_url; }
    public void setD_url(String d_url) { this.d_url = d_url; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getT_url() { return t_url; }
    public void setT_url(String t_url) { this.t_url = t_url; }
    public int getTp() { return tp; }
    public void setTp(int tp) { this.tp = tp; }
    public int getTs() { return ts; }
    public void setTs(int ts) { this.ts = ts; }
}
