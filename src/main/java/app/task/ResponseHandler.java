/*
 * Collects the result of one request through its setters and public fields, and exposes it through
 * the Response methods. getBody prefers the received bytes and otherwise gives the error text.
 * getErrorCode returns the status code whether or not the request succeeded.
 */
package app.task;

import java.util.List;
import java.util.Map;

import app.contract.Response;

/**
 * The Response that HttpRequester fills while a request runs.
 */
public class ResponseHandler implements Response {
    public int statusCode;
    public boolean success;
    public Map<String, List<String>> headers;
    public byte[] data;
    public String error;
    public int contentLength;
    public int progress;

    public ResponseHandler() {
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setHeaders(Map<String, List<String>> headers) {
        this.headers = headers;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    /** Records the failure text; the request counts as failed. */
    public void onError(String error) {
        // This clears success even after setSuccess(true). A later setSuccess(true) would set it
        // back, so the order of the calls decides the result.
        this.error = error;
        this.success = false;
    }

    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public boolean isSuccessful() {
        return success;
    }

    @Override
    public byte[] getBytes() {
        return data;
    }

    @Override
    public String getBody() {
        // Data wins over error, and the result is null when neither was set.
        if (data != null) {
            // The bytes are decoded with the platform's default charset.
            return new String(data);
        }
        return error;
    }

    @Override
    public int getErrorCode() {
        // This is 0 when no status code was ever set.
        return statusCode;
    }
}
