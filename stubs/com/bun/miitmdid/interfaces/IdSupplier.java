// Stand-in for the MSA OAID SDK (miitmdid), which no registry serves: what the identifier
// callback hands over.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
