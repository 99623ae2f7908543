// Stand-in for the Baidu Mobads SDK's download dialog parameters.
package com.baidu.mobads.sdk.api;

public class BDDialogParams {
    public static class Builder {
        /**
         * Both dialog settings are dropped in this stub.
         */
        public Builder setDlDialogType(int type) {
            return this;
        }

        public Builder setDlDialogAnimStyle(int style) {
            return this;
        }

        public BDDialogParams build() {
            return new BDDialogParams();
        }
    }
}
