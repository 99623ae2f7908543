/* Stands in for the WM ad SDK's native video options. */
package cj.mobile.wm.common.nativepot;

public class WMVideoOption {
    public boolean autoPlay;
    public boolean silence;

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setSilence(boolean silence) {
        this.silence = silence;
    }
}
