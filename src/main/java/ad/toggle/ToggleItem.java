package ad.toggle;

import android.view.View;

/** One page of the short-video feed: a video (its link as key, its id as label) or an ad view. */
public class ToggleItem {
    public String key, label;
    public View view;

    public ToggleItem(String key, String label) {
        this.key = key;
        this.label = label;
    }

    public ToggleItem(View view) {
        this.view = view;
    }

    public String getKey() { return key; }
    public String getLabel() { return label; }
    public View getView() { return view; }
}
