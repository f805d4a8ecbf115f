/*
 * A ListView whose setRefreshing jumps to the top and then asks the optional listener to reload.
 */
package com.zhongsou.priritor.ui.pulltorefresh;

import android.content.Context;
import android.widget.ListView;

public class PullToRefreshListView extends ListView {
    public interface OnRefreshListener {
        void onRefresh();
    }

    private OnRefreshListener refreshListener;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setRefreshing() {
        // Scrolling to row 0 first shows the refreshed content from its start. With no listener,
        // only the scroll happens.
        setSelection(0);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }
}
