/*
 * A retry count as a plain int; as an Api, registries can bind it.
 */
package app.contract;

public interface Settings2 extends Api {
    int getRetryCount();
}
