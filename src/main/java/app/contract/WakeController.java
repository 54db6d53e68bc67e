/*
 * A start-only service; as an Api, registries can bind it.
 */
package app.contract;

public interface WakeController extends Api {
    void start();
}
