/*
 * Sends a follow request for an id through NetworkUtils.
 */
package interest;

import com.zhongsou.priritor.activity.BaseCallback;

import net.HttpRequest;
import net.NetworkUtils;

public class InterestHelper {
    public static void follow(BaseCallback callback, String id, int type) {
        // type 1 selects request id 16003 and every other value 16002. The reply is parsed as a
        // plain Object.
        HttpRequest request = new HttpRequest(type == 1 ? 16003 : 16002, callback, Object.class);
        request.put("id", id);
        NetworkUtils.getInstance().doRequest(request);
    }
}
