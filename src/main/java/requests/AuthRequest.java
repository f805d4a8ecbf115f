package requests;

import com.zhongsou.priritor.activity.BaseCallback;

import net.HttpRequest;

/** Submits the logistics identity check: fields p0 to p13, in the order setParams is given them. */
public class AuthRequest extends HttpRequest {
    public AuthRequest(int requestId, BaseCallback callback) {
        super(requestId, callback, Object.class);
    }

    public void prepare() {
        params.clear();
    }

    public void setParams(String... values) {
        for (int i = 0; i < values.length; i++) {
            put("p" + i, values[i]);
        }
    }
}
