/*
 * Carries the AdSlot and a free-form extras map for one ad request. extras starts empty, but
 * setExtras may replace it with null, and AdRequest checks for that before use.
 */
package ad.core2;

import com.talnobex.insightvision.openadsdk.api.AdSlot;

import java.util.HashMap;
import java.util.Map;

public class SlotRequest {
    public Map<String, Object> extras = new HashMap<>();
    public AdSlot slot;
    public AdSlot getSlot() {
        return slot;
    }

    public void setSlot(AdSlot slot) {
        this.slot = slot;
    }

    public void setExtras(Map<String, Object> extras) {
        this.extras = extras;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }
}
