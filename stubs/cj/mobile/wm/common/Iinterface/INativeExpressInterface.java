/* Stands in for the WM ad SDK's native express ad implementation. */
package cj.mobile.wm.common.Iinterface;

public interface INativeExpressInterface extends IBaseAdInterface {
}
