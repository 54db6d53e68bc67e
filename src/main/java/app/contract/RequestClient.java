/*
 * Declares the app's HTTP calls in two shapes: blocking calls that return a Response, and async
 * calls that return nothing and report to a ResponseListener. Every call that takes connect and
 * read timeouts also takes an encrypted flag, and uploads take either one FormPart or a list of
 * them. getRetrying is the only method with a body, and it just forwards, so an implementation
 * supplies every other method.
 */
package app.contract;

import java.util.List;
import java.util.Map;

/**
 * HTTP client. Params and headers are plain string maps; the async calls report through
 * ResponseListener.
 */
public interface RequestClient extends Api {

    /**
     * Blocking, with no timeouts or tag.
     */
    Response fetch(String url, Map<String, String> params, Map<String, String> headers);

    /** GET. */
    Response fetchWithRetry(String url, Map<String, String> params, Map<String, String> headers, int connectTimeout, int readTimeout, boolean encrypted);

    /** The GET that the weather and video sources call; the same request as fetchWithRetry. */
    default Response getRetrying(String url, Map<String, String> params, Map<String, String> headers, int connectTimeout, int readTimeout, boolean encrypted) {
        // Arguments are passed on unchanged, so overriding fetchWithRetry changes getRetrying too.
        return fetchWithRetry(url, params, headers, connectTimeout, readTimeout, encrypted);
    }

    Response get(String url, Map<String, String> params, Map<String, String> headers);

    /** POST. */
    Response getRetry(String url, Map<String, String> params, Map<String, String> headers, int connectTimeout, int readTimeout, boolean encrypted);

    /**
     * The result comes only through the listener, never as a return value.
     */
    void getAsync(String url, Map<String, String> params, Map<String, String> headers, Object resTag, ResponseListener listener);

    void getWithRetryAsync(String url, Map<String, String> params, Map<String, String> headers, Object resTag, ResponseListener listener, int connectTimeout, int readTimeout, boolean encrypted);

    /**
     * Same parameters as getAsync.
     */
    void getCallback(String url, Map<String, String> params, Map<String, String> headers, Object resTag, ResponseListener listener);

    void getWithRetryQueued(String url, Map<String, String> params, Map<String, String> headers, Object resTag, ResponseListener listener, int connectTimeout, int readTimeout, boolean encrypted);

    /**
     * Blocking single-part upload; unlike fetch it takes a resTag.
     */
    Response postMultipart(String url, Map<String, String> params, FormPart formPart, Map<String, String> headers, Object resTag);

    void postMultipartAsync(String url, Map<String, String> params, FormPart formPart, Map<String, String> headers, Object resTag, ResponseListener listener, int connectTimeout, int readTimeout, boolean encrypted);

    Response postWithRetry(String url, Map<String, String> params, FormPart formPart, Map<String, String> headers, Object resTag, int connectTimeout, int readTimeout, boolean encrypted);

    /**
     * The only blocking list upload here without timeouts or a tag.
     */
    Response postParts(String url, Map<String, String> params, List<FormPart> formParts, Map<String, String> headers);

    /**
     * Reports through the listener rather than returning a Response.
     */
    void postPartsWithRetry(String url, Map<String, String> params, List<FormPart> formParts, Map<String, String> headers, Object resTag, ResponseListener listener, int connectTimeout, int readTimeout, boolean encrypted);

    void postAsync(String url, Map<String, String> params, FormPart formPart, Map<String, String> headers, Object resTag, ResponseListener listener);

    void postPartsAsync(String url, Map<String, String> params, List<FormPart> formParts, Map<String, String> headers, Object resTag, ResponseListener listener);

    /**
     * Blocking list upload with timeouts but no tag or listener.
     */
    Response requestMultipartList(String url, Map<String, String> params, List<FormPart> formParts, Map<String, String> headers, int connectTimeout, int readTimeout, boolean encrypted);
}
