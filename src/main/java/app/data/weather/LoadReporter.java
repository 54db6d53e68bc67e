package app.data.weather;

import java.util.Map;

/**
 * Told by a weather source how each stage ("request", "loaded") of a fetch went.
 */
public interface LoadReporter {
    void reportSuccess(String url, Map<String, String> params, String stage);

    void reportFailure(String url, Map<String, String> params, String stage, String msg);
}
