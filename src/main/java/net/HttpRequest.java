/*
 * Describes one API call: a numeric id that also forms the URL, the form parameters, the callback
 * and the type to parse the reply into. NetworkUtils fills response or error and then hands the
 * request back to the callback.
 */
package net;

import com.zhongsou.priritor.activity.BaseCallback;
import com.zhongsou.priritor.net.UrlConfig;

import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequest {
    private final int requestId;
    /**
     * Package-private, so NetworkUtils can read the callback and type and write response and error
     * after the call.
     */
    final BaseCallback callback;
    final Type responseType;
    public String url;
    /**
     * Insertion order is kept, so the form body lists fields in the order they were put. Putting a
     * key again replaces its value in place.
     */
    protected final Map<String, String> params = new LinkedHashMap<String, String>();
    Object response;
    HttpError error;

    public HttpRequest(int requestId, BaseCallback callback, Type responseType) {
        this.requestId = requestId;
        this.callback = callback;
        this.responseType = responseType;
        // For example, request id 36001 gives HOST_WRESTLE + "api/36001". url is public and may be
        // replaced before sending.
        url = UrlConfig.HOST_WRESTLE + "api/" + requestId;
    }

    public void put(String key, String value) {
        params.put(key, value);
    }

    public int getRequestId() {
        return requestId;
    }

    public Object getResponse() {
        return response;
    }

    public HttpError getError() {
        return error;
    }
}
