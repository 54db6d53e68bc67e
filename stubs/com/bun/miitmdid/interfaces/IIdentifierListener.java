// Stand-in for the MSA OAID SDK (miitmdid), which no registry serves: the identifier callback.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
