package testsupport;

import android.app.Application;
import android.os.Environment;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Path;

import app.core.ComponentRegistry;
import app.lib.util.CipherUtil;
import app.services.ServiceLocator;
import app.weather.citydb.AdcodeDatabase;
import lib.base.utils.NetworkUtils;
import standin.server.AppServer;

/** For the weather screens' tests: fresh registries and city database, and the stand-in server the app asks. */
public final class WeatherServer {
    private WeatherServer() {
    }

    public static AppServer start() throws Exception {
        return start(0, null);
    }

    /** The server offers an update to latestVersionCode, downloading apk. */
    public static AppServer start(int latestVersionCode, Path apk) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceLocator.instance = null;
        ComponentRegistry.instance = null;
        AdcodeDatabase.instance = null;
        new File("/data" + Environment.getDataDirectory().getAbsolutePath() + "/" + app.getPackageName(), AdcodeDatabase.DB_FILE).delete();
        CipherUtil.setKey("XIAOMI");
        AppServer server = new AppServer(latestVersionCode, apk);
        NetworkUtils.setDomain(server.getDomain());
        return server;
    }
}
