/*
 * Checks that ConfigLoader pushes a fetched remote config into the config objects bound in a
 * registry it was given. Each test binds TaskSettings to ProtectConfigImpl, registers that
 * registry, and calls load with a RequestClient proxy that answers synchronously, so results can
 * be asserted as soon as load returns. A body with code 1 and protect_time 5000 must set the
 * timeout to 5000 ms. A failed response, or a body with code 0, must leave the 30-minute default.
 */
package app.task;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.config3.ProtectConfigImpl;
import app.contract.Api;
import app.contract.RequestClient;
import app.contract.ResponseListener;
import app.task.model.TaskSettings;

/** The remote config handed to the config objects bound in a registry, and the defaults on failure. */
@RunWith(RobolectricTestRunner.class)
public class ConfigLoaderTest {

    /** Bound the way ServiceLocator binds the protect-time config. */
    static class Registry extends TaskRegistry {
        Registry() {
            entries = new HashMap<>();
            // The Api array has one null element, matching the single implementation class in the
            // entry.
            entries.put(TaskSettings.class, new Entry(new Class[]{ProtectConfigImpl.class}, new Api[]{null}));
        }
    }

    /** A client whose async GET answers at once with the given status and body. */
    private static RequestClient answering(boolean ok, String body) {
        // The dynamic proxy acts only on getAsync; any other RequestClient method does nothing and
        // returns null.
        return (RequestClient) Proxy.newProxyInstance(RequestClient.class.getClassLoader(),
                new Class[]{RequestClient.class}, (proxy, method, args) -> {
                    // Argument positions are used as they stand: index 0 is the URL, 1 a string
                    // map, 3 an object handed back, and 4 the listener, which is called before
                    // getAsync returns.
                    if (method.getName().equals("getAsync")) {
                        ResponseHandler response = new ResponseHandler();
                        if (ok) {
                            response.setSuccess(true);
                            response.setData(body.getBytes());
                        } else {
                            // The body text goes to onError, so the listener gets a failed
                            // response instead of one carrying data.
                            response.onError(body);
                        }
                        ((ResponseListener) args[4]).onGetAsync((String) args[0], (Map<String, String>) args[1], args[3], response);
                    }
                    // getAsync is treated as void, so null is a fine return for every call.
                    return null;
                });
    }

    @Test
    public void fetchedConfigReachesTheBoundConfigObject() {
        Registry registry = new Registry();
        ConfigLoader.register(registry);
        ConfigLoader.load("http://localhost/api/v7/config/pkg",
                answering(true, "{\"code\":1,\"protect_time\":5000}"));
        assertEquals(5000L, registry.get(TaskSettings.class).getTimeout());
    }

    @Test
    public void failedFetchOrFailureCodeKeepsTheDefault() {
        Registry registry = new Registry();
        ConfigLoader.register(registry);
        // Two loads in a row: the first fails outright, and the second succeeds but carries code
        // 0. Neither may replace the default timeout.
        ConfigLoader.load("http://localhost/api/v7/config/pkg", answering(false, "HTTP 500"));
        ConfigLoader.load("http://localhost/api/v7/config/pkg",
                answering(true, "{\"code\":0,\"protect_time\":5000}"));
        // 30 minutes is 1,800,000 ms.
        assertEquals(TimeUnit.MINUTES.toMillis(30), registry.get(TaskSettings.class).getTimeout());
    }
}
