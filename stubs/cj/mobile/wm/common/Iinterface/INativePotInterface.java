/* Stands in for the WM ad SDK's native ad implementation. */
package cj.mobile.wm.common.Iinterface;

public interface INativePotInterface extends IBaseAdInterface {
}
