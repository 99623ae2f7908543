/*
 * Holds a second and a URL; the URL is its UrlSource URL, and the second is what getRetryCount
 * returns.
 */
package ad.core2;

/**
 * A tracking URL sent when playback reaches its second.
 */
public class TimedMonitor implements UrlSource {
    private int time;
    private String monitorUrl;

    public void setTime(int time) { this.time = time; }
    public void setMonitorUrl(String monitorUrl) { this.monitorUrl = monitorUrl; }

    @Override
    public String getUrl() { return monitorUrl; }

    @Override
    public int getRetryCount() { return time; }
}
