/* Stands in for the WM ad SDK's init status. */
package cj.mobile.wm.appsdkdex;

public enum SdkStatus {
    UNINITIALIZED, INITIALIZING, INITIALIZED, FAILED
}
