// Stand-in for the HUAWEI Ads SDK's splash view: a placeholder (a solid view with the word "Ad").
package com.huawei.hms.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class SplashView extends TextView {
    public SplashView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0x33, 0x66, 0x99));
    }
}
