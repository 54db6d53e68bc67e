package app.contract;

import java.util.List;
import java.util.Map;

/**
 * Callbacks of RequestClient's async calls. A finished request arrives in onGetAsync, onGetQueued
 * or onPostPartsAsync; each hands on to onComplete, which hands on to onResponse, so a listener
 * overrides whichever one it names.
 */
public abstract class ResponseListener {

    public void onGetAsync(String url, Map<String, String> params, Object tag, Response response) {
        onComplete(url, params, tag, response);
    }

    public void onGetQueued(String url, Map<String, String> params, Object tag, Response response) {
        onComplete(url, params, tag, response);
    }

    public void onPostPartsAsync(String url, Map<String, String> params, List<FormPart> parts, Object tag, Response response) {
        onComplete(url, params, tag, response);
    }

    public void onComplete(String url, Map<String, String> params, Object tag, Response response) {
        onResponse(url, params, tag, response);
    }

    public void onResponse(String url, Map<String, String> params, Object tag, Response response) {
    }

    /** A download has started. */
    public void onStart(String url, Map<String, String> params, FormPart part, Object tag, Response response) {
    }

    /** A download has received another chunk. */
    public void onResult(String url, Map<String, String> params, FormPart part, Object tag, Response response) {
    }
}
