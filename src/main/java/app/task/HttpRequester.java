/*
 * Sends HTTP requests with HttpURLConnection and fills a ResponseHandler with the status code,
 * headers, body bytes or error text. Public entry points either build a RequestConfig or pass
 * their arguments straight to one of four workers: performGet puts params in the query string,
 * performPost writes them as a form body, performMultipart streams text and file parts, and
 * postDownload posts params and saves the reply into a file with progress. Synchronous methods run
 * a worker on the caller's thread and return the handler. Asynchronous ones create the handler
 * first, then queue a TaskCallback on taskRunner whose run calls a static *Task bridge; results
 * reach the listener passed in or, when it is null, the observers inherited from
 * CMObserverIntelligence. With encryption on, outgoing params pass through CipherUtil.encrypt and
 * successful reply bodies through CipherUtil.decrypt.
 */
package app.task;

import android.os.Message;
import android.text.TextUtils;

import cm.lib.core.im.CMObserverIntelligence;

import app.services.ServiceLocator;
import app.lib.util.CipherUtil;
import lib.base.utils.FileUtils;
import app.lib.util.IoConstants;
import app.lib.util.MimeUtil;

import app.contract.Executor;
import app.contract.FormPart;
import app.contract.RequestClient;
import app.contract.Response;
import app.contract.ResponseListener;
import app.contract.TaskCallback;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * Implements RequestClient and, through its base class, keeps the ResponseListener observers that
 * the asynchronous calls fall back to when they are given no listener.
 */
public class HttpRequester extends CMObserverIntelligence<ResponseListener> implements RequestClient {

    /**
     * Carries one GET or POST request from the public entry points to performGet or performPost.
     * It is a non-static inner class, so it can only be created inside an HttpRequester instance.
     * Its fields start at the GET type, the 12000 ms defaults, no url, no params or headers, and
     * encryption off.
     */
    public class RequestConfig {

        public static final int TYPE_GET = 0x1000;

        public static final int TYPE_POST = 0x1001;

        public int type = TYPE_GET;

        /**
         * Milliseconds, handed unchanged to HttpURLConnection.setConnectTimeout; setReadTimeout
         * takes readTimeout below the same way.
         */
        public int connectTimeout = DEFAULT_CONNECT_TIMEOUT;

        public int readTimeout = DEFAULT_READ_TIMEOUT;

        public String url = null;

        /**
         * Query pairs for performGet and form body pairs for performPost; null or an empty map
         * sends none.
         */
        public Map<String, String> params = null;

        public Map<String, String> headers = null;

        /**
         * When true, performGet seals the query, performPost encrypts the body bytes, and a reply
         * body with status 200, 201 or 202 is decrypted before setData.
         */
        public boolean encrypted = false;

    }

    /**
     * Each of the four defaults is 12 * 1000 = 12000 ms.
     */
    public static final int DEFAULT_CONNECT_TIMEOUT = 12 * 1000;

    public static final int DEFAULT_READ_TIMEOUT = 12 * 1000;

    public static final int DEFAULT_UPLOAD_TIMEOUT = 12 * 1000;

    public static final int DEFAULT_DOWNLOAD_TIMEOUT = 12 * 1000;

    /**
     * Executor on which every asynchronous entry point queues its TaskCallback. It is looked up
     * once, from ServiceLocator, in the constructor.
     */
    public Executor taskRunner = null;

    public HttpRequester() {
        initTaskRunner();
    }

    private void initTaskRunner() {
        taskRunner = ServiceLocator.getInstance().get(Executor.class);
    }

    @Override
    public Response fetch(String url, Map<String, String> params, Map<String, String> headers) {
        // Synchronous GET with the default timeouts and encryption switched on.
        return fetchWithRetry(url, params, headers, DEFAULT_CONNECT_TIMEOUT, DEFAULT_READ_TIMEOUT, true);
    }

    @Override
    public Response fetchWithRetry(String url, Map<String, String> params, Map<String, String> headers, int connectTimeout, int readTimeout, boolean encrypted) {
        // An empty or null url returns null before any handler is made or any connection is
        // opened.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.type = RequestConfig.TYPE_GET;
        requestConfig.connectTimeout = connectTimeout;
        requestConfig.readTimeout = readTimeout;
        requestConfig.url = url;
        requestConfig.params = params;
        requestConfig.headers = headers;
        requestConfig.encrypted = encrypted;
        // The object made by ServiceLocator.create is cast to ResponseHandler, so the cast fails
        // if create returns any other Response type.
        ResponseHandler responseHandler = (ResponseHandler) ServiceLocator.getInstance()
                .create(Response.class, ResponseHandler.class);
        // Runs on the calling thread. Failures do not throw: they reach the handler through
        // onError, and the same handler is returned either way.
        performGet(requestConfig, responseHandler);
        return responseHandler;
    }

    @Override
    public Response get(String url, Map<String, String> params, Map<String, String> headers) {
        // Synchronous call with default timeouts and encryption on; getRetry builds a TYPE_POST
        // config for it.
        return getRetry(url, params, headers, DEFAULT_CONNECT_TIMEOUT, DEFAULT_READ_TIMEOUT, true);
    }

    @Override
    public Response getRetry(String url, Map<String, String> params, Map<String, String> headers, int connectTimeout, int readTimeout, boolean encrypted) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.type = RequestConfig.TYPE_POST;
        requestConfig.connectTimeout = connectTimeout;
        requestConfig.readTimeout = readTimeout;
        requestConfig.url = url;
        requestConfig.params = params;
        requestConfig.headers = headers;
        requestConfig.encrypted = encrypted;
        ResponseHandler responseHandler = (ResponseHandler) ServiceLocator.getInstance()
                .create(Response.class, ResponseHandler.class);
        // Unlike fetchWithRetry this runs performPost, so the params travel in the request body,
        // not in the URL.
        performPost(requestConfig, responseHandler);
        return responseHandler;
    }

    @Override
    public void getAsync(String url, Map<String, String> params, Map<String, String> headers, Object resTag, ResponseListener responseListener) {
        getWithRetryAsync(url, params, headers, resTag, responseListener, DEFAULT_CONNECT_TIMEOUT, DEFAULT_READ_TIMEOUT, true);
    }

    @Override
    public void getWithRetryAsync(String url, Map<String, String> params, Map<String, String> headers, Object resTag, ResponseListener responseListener, int connectTimeout, int readTimeout, boolean encrypted) {
        // An empty url returns before anything is queued, so neither the listener nor any observer
        // is told.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.type = RequestConfig.TYPE_POST;
        requestConfig.connectTimeout = connectTimeout;
        requestConfig.readTimeout = readTimeout;
        requestConfig.url = url;
        requestConfig.params = params;
        requestConfig.headers = headers;
        requestConfig.encrypted = encrypted;
        // The handler is created before the task is queued. onStart hands it to listeners once
        // run() has filled it.
        ResponseHandler responseHandler = (ResponseHandler) ServiceLocator.getInstance()
                .create(Response.class, ResponseHandler.class);
        taskRunner.execute(new TaskCallback() {
            @Override
            public void run() {
                // Calls the static bridge with an explicit HttpRequester.this; the request itself
                // is performPost with the config built above.
                performPostTask(HttpRequester.this, requestConfig, responseHandler);
            }

            @Override
            public void onStart() {
                // A given listener takes precedence. Only when it is null does the call fan out
                // over observersSnapshot().
                if (responseListener != null) {
                    responseListener.onGetAsync(url, params, resTag, responseHandler);
                } else {
                    for (ResponseListener responseListener1 : HttpRequester.this.observersSnapshot()) {
                        responseListener1.onGetAsync(url, params, resTag, responseHandler);
                    }
                }
            }
        });
    }

    @Override
    public void getCallback(String url, Map<String, String> params, Map<String, String> headers, Object resTag, ResponseListener responseListener) {
        // Asynchronous GET with defaults and encryption on, reported through onGetQueued.
        getWithRetryQueued(url, params, headers, resTag, responseListener, DEFAULT_CONNECT_TIMEOUT, DEFAULT_READ_TIMEOUT, true);
    }

    @Override
    public void getWithRetryQueued(String url, Map<String, String> params, Map<String, String> headers, Object resTag, ResponseListener responseListener, int connectTimeout, int readTimeout, boolean encrypted) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.type = RequestConfig.TYPE_GET;
        requestConfig.connectTimeout = connectTimeout;
        requestConfig.readTimeout = readTimeout;
        requestConfig.url = url;
        requestConfig.params = params;
        requestConfig.headers = headers;
        requestConfig.encrypted = encrypted;
        ResponseHandler responseHandler = (ResponseHandler) ServiceLocator.getInstance()
                .create(Response.class, ResponseHandler.class);
        // Same queueing as getWithRetryAsync, but run performs a GET through performGetTask.
        taskRunner.execute(new TaskCallback() {
            @Override
            public void run() {
                performGetTask(HttpRequester.this, requestConfig, responseHandler);
            }

            @Override
            public void onStart() {
                if (responseListener != null) {
                    responseListener.onGetQueued(url, params, resTag, responseHandler);
                } else {
                    for (ResponseListener responseListener1 : HttpRequester.this.observersSnapshot()) {
                        responseListener1.onGetQueued(url, params, resTag, responseHandler);
                    }
                }
            }
        });
    }

    @Override
    public Response postMultipart(String url, Map<String, String> params, FormPart formPart, Map<String, String> headers, Object resTag) {
        // Passing -1 as both timeouts leaves the connection's own timeouts in place, because
        // postDownload only sets values other than -1.
        return postWithRetry(url, params, formPart, headers, resTag, -1, -1, true);
    }

    @Override
    public void postMultipartAsync(String url, Map<String, String> params, FormPart formPart, Map<String, String> headers, Object resTag, ResponseListener responseListener, int connectTimeout, int readTimeout, boolean encrypted) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The handler exists before the task is queued, so onStart and onMessage both hand the
        // same object to listeners.
        ResponseHandler responseHandler = (ResponseHandler) ServiceLocator.getInstance()
                .create(Response.class, ResponseHandler.class);
        taskRunner.execute(new TaskCallback() {
            @Override
            public void run() {
                // Passes this TaskCallback and the task type 0x11, so postDownload dispatches its
                // progress and final messages back to onMessage below instead of calling the
                // observers itself.
                postDownloadTask(HttpRequester.this, url, params,
                        formPart, headers, responseHandler, resTag, this, 0x11, connectTimeout, readTimeout, encrypted);
            }

            @Override
            public void onStart() {
                if (responseListener != null) {
                    responseListener.onStart(url, params, formPart, resTag, responseHandler);
                } else {
                    // Only when no listener was given does the start event go through notifyListener.
                    HttpRequester.this.notifyListener(responseListener1 -> {
                        responseListener1.onStart(url, params, formPart, resTag, responseHandler);
                    });
                }
            }

            @Override
            public void onMessage(Message message) {
                // 0x11 matches the taskType given to postDownloadTask above; messages with any
                // other what value are ignored. postDownload dispatches once per chunk read and
                // once after it finishes, so onResult fires several times for one download.
                switch (message.what) {
                    case 0x11:
                        if (responseListener != null) {
                            responseListener.onResult(url, params, formPart, resTag, responseHandler);
                        } else {
                            HttpRequester.this.notifyListener(responseListener1 -> responseListener1.onResult(url, params, formPart, resTag, responseHandler));
                        }
                        break;
                }
            }
        });
    }

    @Override
    public Response postWithRetry(String url, Map<String, String> params, FormPart formPart, Map<String, String> headers, Object resTag, int connectTimeout, int readTimeout, boolean encrypted) {
        // Runs postDownload on the caller's thread with no TaskCallback, so progress and the final
        // result go to the inherited observers. It returns null when the url is empty or the
        // handler is null, because postDownload does.
        ResponseHandler responseHandler = (ResponseHandler) ServiceLocator.getInstance().create(Response.class, ResponseHandler.class);
        return postDownload(url, params, formPart, headers, responseHandler, resTag, null, 0,
                connectTimeout, readTimeout, encrypted);
    }

    @Override
    public Response postParts(String url, Map<String, String> params, List<FormPart> formParts, Map<String, String> headers) {
        // Synchronous multipart upload with the default timeouts and encryption on.
        return requestMultipartList(url, params, formParts, headers, DEFAULT_CONNECT_TIMEOUT, DEFAULT_READ_TIMEOUT, true);
    }

    @Override
    public void postPartsWithRetry(String url, Map<String, String> params, List<FormPart> formParts, Map<String, String> headers, Object resTag, ResponseListener responseListener, int connectTimeout, int readTimeout, boolean encrypted) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ResponseHandler responseHandler = (ResponseHandler) ServiceLocator.getInstance()
                .create(Response.class, ResponseHandler.class);
        taskRunner.execute(new TaskCallback() {
            @Override
            public void run() {
                // The timeouts passed here are per part; performMultipart multiplies them by the
                // number of parts plus one.
                performMultipartTask(HttpRequester.this, url, params, formParts, headers,
                        responseHandler, connectTimeout, readTimeout, encrypted);
            }

            @Override
            public void onStart() {
                if (responseListener != null) {
                    responseListener.onPostPartsAsync(url, params, formParts, resTag, responseHandler);
                } else {
                    for (ResponseListener responseListener1 : HttpRequester.this.observersSnapshot()) {
                        responseListener1.onPostPartsAsync(url, params, formParts, resTag, responseHandler);
                    }
                }
            }
        });
    }

    @Override
    public void postAsync(String url, Map<String, String> params, FormPart resource, Map<String, String> headers, Object resTag, ResponseListener responseListener) {
        // -1 timeouts keep the connection's defaults inside postDownload.
        postMultipartAsync(url, params, resource, headers, resTag, responseListener,
                -1, -1, true);
    }

    @Override
    public void postPartsAsync(String url, Map<String, String> params, List<FormPart> formParts, Map<String, String> headers, Object resTag, ResponseListener responseListener) {
        // Asynchronous multipart upload with default per-part timeouts, reported through
        // onPostPartsAsync.
        postPartsWithRetry(url, params, formParts, headers, resTag, responseListener, DEFAULT_CONNECT_TIMEOUT, DEFAULT_READ_TIMEOUT, true);
    }

    /** Reads the response body to its end; the stream is closed also when a read fails. */
    private static ByteArrayOutputStream readBody(InputStream inputStream) throws IOException {
        byte[] buf = new byte[IoConstants.BUFFER_SIZE];
        BufferedInputStream bis = new BufferedInputStream(inputStream);
        // available() only sets the starting capacity; the output buffer grows as bytes arrive.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(bis.available());
        int len = 0;
        try {
            // The loop ends on the first read that returns 0 or -1.
            while ((len = bis.read(buf)) > 0) {
                baos.write(buf, 0, len);
            }
        } finally {
            inputStream.close();
            bis.close();
            // Closing a ByteArrayOutputStream leaves its content intact, so the returned stream
            // can still be turned into bytes or text.
            baos.close();
        }
        return baos;
    }

    /**
     * Sends a GET and fills responseHandler. The status code is set once a response arrives.
     * Status 200, 201 or 202 sets success, headers and data; any other status passes the error
     * body text to onError. Null arguments return without touching the handler.
     */
    private void performGet(RequestConfig requestConfig, ResponseHandler responseHandler) {
        if (requestConfig == null || responseHandler == null) {
            return;
        }

        try {
            String url = requestConfig.url;

            /** 参数处理 **/
            if (requestConfig.params != null && !requestConfig.params.isEmpty()) {
                // The query is built in the map's iteration order; values are URL-encoded unless
                // encrypted, and then the text after the '?' is sealed. {a=1, b=2} gives "?a=1&b=2".
                StringBuffer params = new StringBuffer();
                params.append("?");
                for (Map.Entry<String, String> entry : requestConfig.params.entrySet()) {
                    params.append(entry.getKey());
                    params.append("=");
                    // With encryption on, values go in raw, because the whole query string is
                    // sealed and encoded below instead of being URL-encoded pair by pair.
                    params.append(requestConfig.encrypted ? entry.getValue() : URLEncoder.encode(entry.getValue(), "UTF-8"));
                    params.append("&");
                }
                // Drops the trailing '&' left by the loop; the map is non-empty here, so there is
                // always one to drop.
                params.deleteCharAt(params.length() - 1);

                /** 参数加密处理 **/
                if (requestConfig.encrypted) {
                    // substring(1) skips the leading '?'. The sealed text replaces the readable
                    // query, so the key names do not appear in the URL either.
                    url += "?" + CipherUtil.encode(CipherUtil.encrypt(params.substring(1).getBytes(), null));
                } else {
                    url += params.toString();
                }
            }

            /** 请求处理 **/
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.setConnectTimeout(requestConfig.connectTimeout);
            conn.setReadTimeout(requestConfig.readTimeout);

            // Headers have to be set before connect(), because HttpURLConnection rejects request
            // properties once it is connected.
            if (requestConfig.headers != null && !requestConfig.headers.isEmpty()) {
                for (Map.Entry<String, String> entry : requestConfig.headers.entrySet()) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            conn.connect();

            /** 响应结果处理 **/
            int statusCode = conn.getResponseCode();
            // The status is stored before the body is read, so a later read failure still leaves
            // the code in the handler.
            responseHandler.setStatusCode(statusCode);

            InputStream inputStream;
            // On error statuses getInputStream throws, so those bodies are read from the error
            // stream instead.
            if (statusCode == HttpURLConnection.HTTP_OK
                    || statusCode == HttpURLConnection.HTTP_CREATED
                    || statusCode == HttpURLConnection.HTTP_ACCEPTED) {
                inputStream = conn.getInputStream();
            } else {
                inputStream = conn.getErrorStream();
            }
            ByteArrayOutputStream baos = readBody(inputStream);
            if (statusCode == HttpURLConnection.HTTP_OK
                    || statusCode == HttpURLConnection.HTTP_CREATED
                    || statusCode == HttpURLConnection.HTTP_ACCEPTED) {
                responseHandler.setSuccess(true);
                responseHandler.setHeaders(conn.getHeaderFields());

                /** 解密 **/
                if (requestConfig.encrypted) {
                    byte[] decryptData = CipherUtil.decrypt(baos.toByteArray(), null);
                    responseHandler.setData(decryptData);
                } else {
                    byte[] data = baos.toByteArray();
                    responseHandler.setData(data);
                }
            } else {
                // Any other status goes to onError as text decoded with the platform default
                // charset; success stays unset.
                responseHandler.onError(baos.toString());
            }
        } catch (final Exception e) {
            e.printStackTrace();
            // Malformed URLs, timeouts, I/O and cipher failures all end here and reach the handler
            // as the exception's toString text.
            responseHandler.onError(e.toString());
        }
    }

    /**
     * Same response handling as performGet, but the params are written as the request body after
     * connect(). In both modes the values are appended without URLEncoder.
     */
    private void performPost(RequestConfig requestConfig, ResponseHandler responseHandler) {
        if (requestConfig == null || responseHandler == null) {
            return;
        }

        try {

            /** 请求处理 **/
            HttpURLConnection conn = (HttpURLConnection) new URL(requestConfig.url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(requestConfig.connectTimeout);
            conn.setReadTimeout(requestConfig.readTimeout);

            if (requestConfig.headers != null && !requestConfig.headers.isEmpty()) {
                for (Map.Entry<String, String> entry : requestConfig.headers.entrySet()) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // The connection is opened before the body is written; getOutputStream below then
            // sends the key=value pairs.
            conn.connect();

            /** 参数处理 **/
            if (requestConfig.params != null && !requestConfig.params.isEmpty()) {
                StringBuffer params = new StringBuffer();
                for (Map.Entry<String, String> entry : requestConfig.params.entrySet()) {
                    params.append(entry.getKey());
                    params.append("=");
                    params.append(entry.getValue());
                    params.append("&");
                }
                params.deleteCharAt(params.length() - 1);

                OutputStream output = conn.getOutputStream();

                /** 参数加密处理 **/
                try {
                    if (requestConfig.encrypted) {
                        // The encrypted body is the raw cipher output, without the
                        // CipherUtil.encode step that performGet applies to its query.
                        byte[] encryptData = CipherUtil.encrypt(params.toString().getBytes(), null);
                        output.write(encryptData);
                    } else {
                        output.write(params.toString().getBytes());
                    }
                    output.flush();
                } finally {
                    // The output is closed even when a write fails; the exception then goes to the
                    // outer catch.
                    output.close();
                }
            }

            /** 响应结果处理 **/
            int statusCode = conn.getResponseCode();
            responseHandler.setStatusCode(statusCode);

            InputStream inputStream;
            if (statusCode == HttpURLConnection.HTTP_OK
                    || statusCode == HttpURLConnection.HTTP_CREATED
                    || statusCode == HttpURLConnection.HTTP_ACCEPTED) {
                inputStream = conn.getInputStream();
            } else {
                inputStream = conn.getErrorStream();
            }
            ByteArrayOutputStream baos = readBody(inputStream);
            if (statusCode == HttpURLConnection.HTTP_OK
                    || statusCode == HttpURLConnection.HTTP_CREATED
                    || statusCode == HttpURLConnection.HTTP_ACCEPTED) {
                responseHandler.setSuccess(true);
                responseHandler.setHeaders(conn.getHeaderFields());

                /** 解密 **/
                if (requestConfig.encrypted) {
                    byte[] decryptData = CipherUtil.decrypt(baos.toByteArray(), null);
                    responseHandler.setData(decryptData);
                } else {
                    byte[] data = baos.toByteArray();
                    responseHandler.setData(data);
                }
            } else {
                responseHandler.onError(baos.toString());
            }
        } catch (final Exception | OutOfMemoryError e) {
            e.printStackTrace();
            responseHandler.onError(e.toString());
        }
    }

    /**
     * Streams a multipart/form-data POST: each param as a text part, then each usable FormPart as
     * a file read from the path in its getValue, then the closing boundary. The reply is handled
     * as in performGet.
     */
    private void performMultipart(String url, Map<String, String> params, List<FormPart> formParts, Map<String, String> headers, ResponseHandler responseHandler, int connectTimeout, int readTimeout, boolean encrypted) {
        if (TextUtils.isEmpty(url) || responseHandler == null) {
            return;
        }

        try {
            // Default boundary, used unless the caller's Content-Type header names one.
            String boundary = "*****";
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            // Timeouts grow with the number of parts as base × (1 + parts). With 12000 ms and
            // three parts the limit is 12000 + 3 × 12000 = 48000 ms; a null list keeps the base
            // value.
            conn.setConnectTimeout((formParts == null ? connectTimeout : connectTimeout + formParts.size() * connectTimeout));
            conn.setReadTimeout((formParts == null ? readTimeout : readTimeout + formParts.size() * readTimeout));

            if (headers != null && !headers.isEmpty()) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            // A caller's Content-Type, matched by this exact key, is kept as already set, and its
            // boundary is parsed so the body matches it. For "multipart/form-data; boundary=abc"
            // the boundary becomes "abc". With no "boundary=" after position 0, the default
            // boundary stays in use.
            if (headers != null && !headers.isEmpty() && headers.containsKey("Content-Type")) {
                String contentType = headers.get("Content-Type");
                int pos = contentType.indexOf("boundary=");
                if (pos > 0) {
                    boundary = contentType.substring(pos + "boundary=".length());
                }
            } else {
                // Without a caller Content-Type, this header declares the default boundary.
                conn.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            }
            conn.connect();
            OutputStream dos = conn.getOutputStream();
            StringBuffer sb = new StringBuffer();

            /** 参数 **/
            if (params != null && !params.isEmpty()) {
                // Each entry becomes "--" plus the boundary, a form-data header naming the key, a
                // blank line, then the value, with each line ended by CRLF; {a=1} gives the lines
                // --*****, Content-Disposition: form-data; name="a", an empty line and 1.
                for (Map.Entry entry : params.entrySet()) {
                    sb.append("--" + boundary + "\r\n");
                    sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + "\r\n");
                    sb.append("\r\n");
                    sb.append((String) entry.getValue());
                    sb.append("\r\n");
                }

                /** 参数加密处理 **/
                if (encrypted) {
                    byte[] encryptData = CipherUtil.encrypt(sb.toString().getBytes(), null);
                    dos.write(encryptData);
                } else {
                    dos.write(sb.toString().getBytes());
                }
            }

            /** 文件 **/
            FormPart fileItem = null;
            if (formParts != null) {
                for (int i = 0; i < formParts.size(); i++) {
                    fileItem = formParts.get(i);
                    // A null part, or one with no path in getValue or no field name, is skipped,
                    // and the rest of the list is still sent.
                    if (fileItem == null
                            || TextUtils.isEmpty(fileItem.getValue())
                            || TextUtils.isEmpty(fileItem.getName())) {
                        continue;
                    }
                    sb = new StringBuffer(); // 使用StringBuffer动态拼接字符串
                    sb.append("--" + boundary + "\r\n");
                    // An empty header, file name or content type falls back to form-data, the file
                    // name that FileUtils takes from the path, and the type MimeUtil gives for the
                    // path.
                    sb.append("Content-Disposition: ").append(TextUtils.isEmpty(fileItem.getHeader())
                            ? "form-data" : fileItem.getHeader()).append("; ");
                    sb.append("name=\"" + fileItem.getName() + "\"; ");
                    sb.append("filename=\"").append(TextUtils.isEmpty(fileItem.getFileName())
                            ? FileUtils.getFileName(fileItem.getValue()) : fileItem.getFileName()).append("\"").append("\r\n");
                    sb.append("Content-Type: ").append(TextUtils.isEmpty(fileItem.getContentType())
                            ? MimeUtil.getMimeType(fileItem.getValue()) : fileItem.getContentType()).append("\r\n");
                    sb.append("\r\n");
                    dos.write(sb.toString().getBytes());
                    // getValue is opened as a file path. A missing file throws here after this
                    // part's headers have already been written, and the outer catch reports it.
                    FileInputStream fis = new FileInputStream(fileItem.getValue());
                    try {
                        byte[] buf = new byte[IoConstants.BUFFER_SIZE];
                        int len = 0;
                        // File bytes are copied as they are, even with encryption on; only the
                        // param block goes through CipherUtil.
                        while ((len = fis.read(buf)) != -1) {
                            dos.write(buf, 0, len);
                        }
                    } catch (IOException e) {
                        dos.close();
                        throw e;
                    } finally {
                        fis.close();
                    }
                    // The CRLF closes the file data before the next boundary line.
                    dos.write("\r\n".getBytes());
                }
            }
            // The closing boundary is written even with no params and no parts, so such a body is
            // just "--*****--" and CRLF when the default boundary is used.
            String endData = "--" + boundary + "--\r\n";
            dos.write(endData.getBytes());
            dos.flush();
            dos.close();
            // Asking for the status after the body is closed completes the request and waits for
            // the reply.
            final int statusCode = conn.getResponseCode();
            responseHandler.setStatusCode(statusCode);
            InputStream inputStream;
            if (statusCode == HttpURLConnection.HTTP_OK
                    || statusCode == HttpURLConnection.HTTP_CREATED
                    || statusCode == HttpURLConnection.HTTP_ACCEPTED) {
                inputStream = conn.getInputStream();
            } else {
                inputStream = conn.getErrorStream();
            }
            ByteArrayOutputStream baos = readBody(inputStream);
            if (statusCode == HttpURLConnection.HTTP_OK
                    || statusCode == HttpURLConnection.HTTP_CREATED
                    || statusCode == HttpURLConnection.HTTP_ACCEPTED) {
                responseHandler.setSuccess(true);
                responseHandler.setHeaders(conn.getHeaderFields());
                // A successful reply is decrypted when encrypted is set, as in the other workers.
                if (encrypted) {
                    byte[] decryptData = CipherUtil.decrypt(baos.toByteArray(), null);
                    responseHandler.setData(decryptData);
                } else {
                    byte[] data = baos.toByteArray();
                    responseHandler.setData(data);
                }
            } else {
                responseHandler.onError(baos.toString());
            }
        } catch (final Exception e) {
            e.printStackTrace();
            responseHandler.onError(e.toString());
        }
    }

    @Override
    public Response requestMultipartList(String url, Map<String, String> params, List<FormPart> formParts, Map<String, String> headers, int connectTimeout, int readTimeout, boolean encrypted) {
        // Synchronous wrapper: an empty url returns null; otherwise it returns the handler that
        // performMultipart has filled.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        ResponseHandler responseHandler = (ResponseHandler) ServiceLocator.getInstance().create(Response.class, ResponseHandler.class);
        performMultipart(url, params, formParts, headers, responseHandler, connectTimeout, readTimeout, encrypted);
        return responseHandler;
    }

    /**
     * POSTs params and writes the reply body to the file named by formPart, setting the progress
     * after each chunk and notifying once more at the end. It returns null, with no notification,
     * when the url is empty or the handler null. Otherwise it returns the handler, whether the
     * download worked or not.
     */
    private Response postDownload(String url, Map<String, String> params, FormPart formPart, Map<String, String> headers, ResponseHandler responseHandler, Object resTag, TaskCallback taskCallback, int taskType, int connectTimeout, int readTimeout, boolean encrypted) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        if (!TextUtils.isEmpty(url) && responseHandler != null) {
            try {

                /** 请求处理 **/
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setDoInput(true);
                conn.setUseCaches(false);
                // Asks for an uncompressed reply, so the Content-Length stored on the handler
                // counts the same bytes as the progress total.
                conn.setRequestProperty("Accept-Encoding", "identity");
                // -1 means the connection keeps its default timeout; postMultipart and postAsync
                // pass -1.
                if (connectTimeout != -1) {
                    conn.setConnectTimeout(connectTimeout);
                }
                if (readTimeout != -1) {
                    conn.setReadTimeout(readTimeout);
                }
                if (headers != null && !headers.isEmpty()) {
                    for (Map.Entry<String, String> entry : headers.entrySet()) {
                        conn.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }
                conn.connect();
                /** 参数处理 **/
                if (params != null && !params.isEmpty()) {
                    StringBuffer encryptParams = new StringBuffer(); // 加密参数
                    StringBuffer decryptParams = new StringBuffer(); // 装载参数信息
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        // Encryption seals each value on its own and encodes it with
                        // CipherUtil.encode, leaving the keys readable; {k=v} becomes k= followed
                        // by the encoded cipher text of v.
                        if (encrypted) {
                            encryptParams.append(entry.getKey());
                            encryptParams.append("=");
                            encryptParams.append(CipherUtil.encode(CipherUtil.encrypt(entry.getValue().getBytes(), null)));
                            encryptParams.append("&");
                        } else {
                            encryptParams.append(entry.getKey());
                            encryptParams.append("=");
                            encryptParams.append(entry.getValue());
                            encryptParams.append("&");
                        }
                        decryptParams.append(entry.getKey());
                        decryptParams.append("=");
                        decryptParams.append(entry.getValue());
                        decryptParams.append("&");
                    }
                    encryptParams.deleteCharAt(encryptParams.length() - 1);
                    // A body is written only when there are params.
                    OutputStream output = conn.getOutputStream();
                    output.write(encryptParams.toString().getBytes());
                    output.flush();
                    output.close();
                }
                final int statusCode = conn.getResponseCode();
                responseHandler.setStatusCode(statusCode);
                // The length comes from the reply header and is -1 when the server sends none.
                responseHandler.setContentLength(conn.getContentLength());
                // getInputStream throws on error statuses, so those replies skip the file and go
                // to the catch block.
                inputStream = new BufferedInputStream(conn.getInputStream());
                if (statusCode != HttpURLConnection.HTTP_OK
                        && statusCode != HttpURLConnection.HTTP_CREATED
                        && statusCode != HttpURLConnection.HTTP_ACCEPTED) {
                    // A status other than 200, 201 or 202 that gets this far, such as 204, is
                    // turned into an IOException before any file is created.
                    throw new IOException("HTTP " + statusCode);
                }
                // getValue is the target directory and getFileName the file name; "/data/dl" and
                // "a.zip" give "/data/dl/a.zip". Missing parent directories are created first.
                String filePath = formPart.getValue() + File.separator + formPart.getFileName();
                File file = new File(filePath);
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                // A file already at that path is overwritten from the start.
                outputStream = new FileOutputStream(file);
                byte[] buf = new byte[1024];
                int total = 0;
                int len = 0;
                while ((len = inputStream.read(buf)) != -1) {
                    // total counts the bytes written so far. With a 2500-byte body and reads that
                    // fill the 1024-byte buffer, the progress values are 1024, 2048 and 2500.
                    total += len;
                    outputStream.write(buf, 0, len);
                    responseHandler.setProgress(total);
                    if (taskCallback != null) {
                        // Message.obtain takes a pooled message, and its what is set to the
                        // caller's taskType so that onMessage can route it.
                        Message msg = Message.obtain();
                        msg.what = taskType;
                        taskRunner.dispatch(taskCallback, msg);
                    } else {
                        // With no taskCallback, as on the postWithRetry path, notifyListener runs
                        // through notifyListener once per chunk on the current thread.
                        notifyListener(responseListener -> notifyListener(url, params, formPart, resTag, responseHandler, responseListener));
                    }
                }

                /** 结果处理 **/
                if (statusCode == HttpURLConnection.HTTP_OK
                        || statusCode == HttpURLConnection.HTTP_CREATED
                        || statusCode == HttpURLConnection.HTTP_ACCEPTED) {
                    responseHandler.setSuccess(true);
                    responseHandler.setHeaders(conn.getHeaderFields());
                } else {
                    responseHandler.onError(inputStream.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                responseHandler.onError(e.toString());
            } finally {
                // Both streams are closed on every path, and errors while closing are ignored.
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (Exception e) {
                }
            }
            // This last notification runs after success and failure alike, so a listener has to
            // check the handler's success flag rather than assume the file is complete.
            if (taskCallback != null) {
                Message msg = Message.obtain();
                msg.what = taskType;
                taskRunner.dispatch(taskCallback, msg);
            } else {
                notifyListener(responseListener -> notifyListener(url, params, formPart, resTag, responseHandler, responseListener));
            }
        } else {
            return null;
        }
        return responseHandler;
    }

    /**
     * Passes one download result, in progress or finished, to a single listener's onResult; the
     * lambdas in postDownload hand it to the inherited notifyListener overload.
     */
    public static void notifyListener(String url, Map<String, String> params, FormPart formPart, Object resTag, ResponseHandler response, ResponseListener responseListener) {
        responseListener.onResult(url, params, formPart, resTag, response);
    }

    /**
     * Static bridges that the queued TaskCallbacks call with HttpRequester.this; each one forwards
     * its arguments unchanged to the private worker on that instance.
     */
    public static void performGetTask(HttpRequester httpRequester, RequestConfig requestConfig, ResponseHandler responseHandler) {
        httpRequester.performGet(requestConfig, responseHandler);
    }

    public static void performPostTask(HttpRequester httpRequester, RequestConfig requestConfig, ResponseHandler responseHandler) {
        httpRequester.performPost(requestConfig, responseHandler);
    }

    /**
     * Returns whatever postDownload returns; the queued caller in postMultipartAsync does not use
     * it.
     */
    public static Response postDownloadTask(HttpRequester httpRequester, String url, Map<String, String> params, FormPart formPart,
                                 Map<String, String> headers, ResponseHandler responseHandler, Object resTag, TaskCallback taskCallback,
                                 int taskType, int connectTimeout, int readTimeout, boolean encrypted) {
        return httpRequester.postDownload(url, params, formPart, headers,
                responseHandler, resTag, taskCallback, taskType, connectTimeout, readTimeout, encrypted);
    }

    /**
     * Runs performMultipart for postPartsWithRetry; the result is only seen through the handler
     * given to the listeners.
     */
    public static void performMultipartTask(HttpRequester httpRequester, String url, Map<String, String> params, List<FormPart> formParts
            , Map<String, String> headers, ResponseHandler responseHandler, int connectTimeout, int readTimeout, boolean encrypted) {
        httpRequester.performMultipart(url, params, formParts, headers, responseHandler, connectTimeout, readTimeout, encrypted);
    }
}
