/* Stands in for the WM ad SDK's extra ad bean (none is set by the host). */
package cj.mobile.wm.common.bean;

public class NativeExpressBean {
}
