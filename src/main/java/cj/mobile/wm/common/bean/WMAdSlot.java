/*
 * Describes an ad slot request: its id, width and height, orientation, mute flag, countdown
 * length, map of extra options and server bid token. Callers fill a WMAdSlot.Builder through its
 * chained setters, each of which returns the same builder, then call builder() to copy every field
 * into a new slot. The slot offers getters over the copied values, though its fields stay public
 * and writable.
 */
package cj.mobile.wm.common.bean;

import java.util.Map;

import ad.core2.StringDecryptor;

public class WMAdSlot {
    /**
     * These are the intended orientation values, but neither the builder nor the constructor
     * checks against them, and a builder that never sets orientation leaves it 0.
     */
    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 2;

    public String slotId;

    public int adWidth;
    public int adHeight;

    public int orientation;
    public boolean muted;

    /**
     * The map is passed by reference from the builder, so later changes to it are seen by both the
     * builder and every slot built from it.
     */
    public Map<String, Object> ext;

    public int countDownDuration;

    public String serverBidToken;

    public static final String EXT_SPLASH_KEY = StringDecryptor.decrypt("");
    public static final String EXT_patch_KEY = StringDecryptor.decrypt("");


    /**
     * Copies the builder's fields one by one. Numeric fields that were never set arrive as 0,
     * muted as false and references as null.
     */
    public WMAdSlot(Builder builder) {
        this.slotId = builder.slotId;
        this.adWidth = builder.adWidth;
        this.adHeight = builder.adHeight;
        this.orientation = builder.orientation;
        this.muted = builder.muted;
        this.ext = builder.ext;
        this.countDownDuration = builder.countDownDuration;
        this.serverBidToken = builder.serverBidToken;
    }

    public static class Builder {

        public String slotId;

        public int adWidth;
        public int adHeight;

        public int orientation;
        public boolean muted;

        public Map<String, Object> ext;

        public int countDownDuration;

        public String serverBidToken;


        public Builder setAdSize(int adWidth, int adHeight) {
            this.adWidth = adWidth;
            this.adHeight = adHeight;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setServerBidToken(String serverBidToken) {
            this.serverBidToken = serverBidToken;
            return this;
        }

        public Builder setExt(Map<String, Object> ext) {
            this.ext = ext;
            return this;
        }


        public Builder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public Builder setCountDownDuration(int countDownDuration) {
            this.countDownDuration = countDownDuration;
            return this;
        }



        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }


        /**
         * This can be called more than once, and each call yields a new slot holding the builder's
         * current values.
         */
        public WMAdSlot builder() {
            return new WMAdSlot(this);
        }
    }

    public int getAdHeight() {
        return this.adHeight;
    }

    public int getAdWidth() {
        return this.adWidth;
    }

    public int getCountDownDuration() {
        return this.countDownDuration;
    }

    public Map<String, Object> getExt() {
        return this.ext;
    }

    public int getOrientation() {
        return this.orientation;
    }

    public String getServerBidToken() {
        return this.serverBidToken;
    }

    public String getSlotId() {
        return this.slotId;
    }

    public boolean isMuted() {
        return this.muted;
    }
}
