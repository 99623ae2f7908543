// Stand-in for the JuTui ad SDK's JuTuiAdSdk: the SDK version.
package cj.mobile.jt.core;

public class JuTuiAdSdk {
    public static String getVersionName() {
        return "1.3.2";
    }
}
