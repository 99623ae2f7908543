// Stand-in for the MSA OAID SDK's com.bun.miitmdid.interfaces.IdSupplier.
package com.bun.miitmdid.interfaces;

/** The device identifiers an OAID provider answered with. */
public interface IdSupplier {
    boolean isSupported();

    boolean isLimited();

    String getOAID();

    String getVAID();

    String getAAID();
}
