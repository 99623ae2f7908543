/* Stands in for the WM ad SDK's loaded native ad. */
package cj.mobile.wm.common.nativepot;

public interface NativeWMResponse {
}
