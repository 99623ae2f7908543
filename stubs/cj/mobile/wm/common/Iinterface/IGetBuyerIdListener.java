/* Stands in for the WM ad SDK's buyer-id callback. */
package cj.mobile.wm.common.Iinterface;

public interface IGetBuyerIdListener {
    void onBuyerId(String buyerId);
}
