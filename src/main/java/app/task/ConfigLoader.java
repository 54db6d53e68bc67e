package app.task;

import app.contract.JsonBody;
import app.contract.RequestClient;
import app.contract.Response;
import app.contract.ResponseListener;
import app.contract.ServiceLocator;
import app.refresh.RefreshConfig;
import app.task.model.TaskInfo;
import app.util.ResponseParser;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The remote config: fetched once from the config URL, then handed to every config object bound
 * in the registered registries (a JsonBody gets setJson, a TaskInfo reset then loadFromJson, a
 * RefreshConfig applyConfig, which starts it). When the fetch fails, each TaskInfo is reset to its
 * defaults, a RefreshConfig starts on its defaults and the JsonBody objects keep theirs.
 */
public class ConfigLoader {
    private static final List<TaskRegistry> registries = new CopyOnWriteArrayList<>();

    public static void register(ServiceLocator registry) {
        if (registry instanceof TaskRegistry && !registries.contains(registry)) {
            registries.add((TaskRegistry) registry);
        }
    }

    public static void load(String url, RequestClient client) {
        if (client == null) {
            applyDefaults();
            return;
        }
        client.getAsync(url, null, null, null, new ResponseListener() {
            @Override
            public void onComplete(String url, Map<String, String> params, Object tag, Response response) {
                JSONObject json = ResponseParser.parseResponseJson(response);
                if (ResponseParser.isSuccess(json)) {
                    apply(json);
                } else {
                    applyDefaults();
                }
            }
        });
    }

    public static void apply(JSONObject json) {
        for (Object config : configs()) {
            if (config instanceof TaskInfo) {
                ((TaskInfo) config).reset();
                ((TaskInfo) config).loadFromJson(json);
            } else if (config instanceof RefreshConfig) {
                ((RefreshConfig) config).applyConfig(json);
            } else {
                ((JsonBody) config).setJson(json);
            }
        }
    }

    public static void applyDefaults() {
        for (Object config : configs()) {
            if (config instanceof TaskInfo) {
                ((TaskInfo) config).reset();
            } else if (config instanceof RefreshConfig) {
                ((RefreshConfig) config).applyConfig(new JSONObject());
            }
        }
    }

    /** The shared instances of the bound implementations that are config objects. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<Object> configs() {
        List<Object> configs = new ArrayList<>();
        for (TaskRegistry registry : registries) {
            for (Map.Entry<Class<?>, TaskRegistry.Entry> entry : registry.entries.entrySet()) {
                for (Class<?> implType : entry.getValue().implTypes) {
                    if (JsonBody.class.isAssignableFrom(implType) || TaskInfo.class.isAssignableFrom(implType)
                            || RefreshConfig.class.isAssignableFrom(implType)) {
                        Object config = registry.get((Class) entry.getKey(), (Class) implType);
                        if (config != null && !configs.contains(config)) {
                            configs.add(config);
                        }
                    }
                }
            }
        }
        return configs;
    }
}
