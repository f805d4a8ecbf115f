/*
 * Base for lookups by id. Its constructor is package-private, so requests are made through the
 * typed subclasses in this package.
 */
package requests;

import com.zhongsou.priritor.activity.BaseCallback;

import net.HttpRequest;

import java.lang.reflect.Type;

public class InfoRequest extends HttpRequest {
    InfoRequest(int requestId, BaseCallback callback, Type responseType) {
        super(requestId, callback, responseType);
    }

    public void setId(String id) {
        put("id", id);
    }
}
