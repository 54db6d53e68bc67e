/*
 * A start-up hook that receives the Application; as an Api, registries can bind it.
 */
package app.contract;

import android.app.Application;

public interface AppInitializer extends Api {
    void init(Application application);
}
