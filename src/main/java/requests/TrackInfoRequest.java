/*
 * Info request whose reply is parsed into BCarTrackInfoBean.
 */
package requests;

import com.priritor.special.views.bean.BCarTrackInfoBean;
import com.zhongsou.priritor.activity.BaseCallback;

public class TrackInfoRequest extends InfoRequest {
    public TrackInfoRequest(int requestId, BaseCallback callback) {
        super(requestId, callback, BCarTrackInfoBean.class);
    }
}
