/*
 * A plain holder read by the shake code; ShakeManager.setShakeInfo uses alpha as its force
 * threshold. Only alpha and enabled have setters here.
 */
package ad.core2;

/**
 * A shake ad's settings: alpha holds the shake sensitivity, enabled the two-way shake; the
 * paddings are the shake angle thresholds (x, y, z) and flip angle, gap and stroke the flip ones.
 */
public class ViewStyle {
    /**
     * At its default of 0, ShakeManager ignores it and keeps the threshold it already has.
     */
    private float alpha;
    private boolean enabled;
    private float paddingLeft, paddingTop, paddingRight, flipAngleX, gapSize, strokeWidth;

    public float getAlpha() { return alpha; }
    public void setAlpha(float alpha) { this.alpha = alpha; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public float getPaddingLeft() { return paddingLeft; }
    public float getPaddingTop() { return paddingTop; }
    public float getPaddingRight() { return paddingRight; }
    public float getFlipAngleX() { return flipAngleX; }
    public float getGapSize() { return gapSize; }
    public float getStrokeWidth() { return strokeWidth; }
}
