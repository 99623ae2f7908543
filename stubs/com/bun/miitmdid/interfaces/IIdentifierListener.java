// Stand-in for the MSA OAID SDK's com.bun.miitmdid.interfaces.IIdentifierListener.
package com.bun.miitmdid.interfaces;

/** Receives the answer of {@code MdidSdkHelper.InitSdk}. */
public interface IIdentifierListener {
    void onSupport(IdSupplier supplier);
}
