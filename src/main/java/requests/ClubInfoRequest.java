/*
 * Info request whose reply is parsed into BCarClubInfoBean.
 */
package requests;

import com.priritor.special.views.bean.BCarClubInfoBean;
import com.zhongsou.priritor.activity.BaseCallback;

public class ClubInfoRequest extends InfoRequest {
    public ClubInfoRequest(int requestId, BaseCallback callback) {
        super(requestId, callback, BCarClubInfoBean.class);
    }
}
