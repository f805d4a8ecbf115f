/*
 * Info request whose reply is parsed into BCarDriverInfoBean.
 */
package requests;

import com.priritor.special.views.bean.BCarDriverInfoBean;
import com.zhongsou.priritor.activity.BaseCallback;

public class DriverInfoRequest extends InfoRequest {
    public DriverInfoRequest(int requestId, BaseCallback callback) {
        super(requestId, callback, BCarDriverInfoBean.class);
    }
}
