// Stand-in for the QM (Qumeng) ad SDK's init config.
package com.qumeng.advlib.core;

import android.content.Context;

public class QMConfig {
    public QMCustomControl control;

    public static class Builder {
        private final QMConfig config = new QMConfig();

        public Builder customControl(QMCustomControl control) {
            config.control = control;
            return this;
        }

        public QMConfig build(Context context) {
            return config;
        }
    }
}
