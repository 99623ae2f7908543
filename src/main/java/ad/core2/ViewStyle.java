package ad.core2;

/**
 * A shake ad's settings: alpha holds the shake sensitivity, enabled the two-way shake.
 */
public class ViewStyle {
    private float alpha;
    private boolean enabled;

    public float getAlpha() { return alpha; }
    public void setAlpha(float alpha) { this.alpha = alpha; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
