// Stand-in for the JY (Qingyou) ad SDK's ad request: slot id, sizes, mute.
package cn.jy.ad.sdk.model;

public class AdCode {
    public String codeId;
    public float width, height;
    public boolean mute;

    public static class Builder {
        private final AdCode code = new AdCode();

        public Builder setCodeId(String codeId) {
            code.codeId = codeId;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            code.width = width;
            code.height = height;
            return this;
        }

        public Builder setImgAcceptedSize(int width, int height) {
            return setExpressViewAcceptedSize(width, height);
        }

        public Builder setMute(boolean mute) {
            code.mute = mute;
            return this;
        }

        public AdCode build() {
            return code;
        }
    }
}
