/*
 * Base for list tabs. It builds a pull-to-refresh list, and subclasses fetch a string array from
 * the server through listRequest, shown with a simple adapter. Pull-to-refresh calls loadData,
 * which in this base only sets hasLoadedData; subclasses add the request. Scrolling reports to an
 * optional listener whether the list is at its top. The last list received is kept in items, so it
 * is shown again when the view is rebuilt.
 */
package com.zhongsou.priritor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.zhongsou.priritor.activity.BaseCallback;
import com.zhongsou.priritor.net.UrlConfig;
import com.zhongsou.priritor.ui.pulltorefresh.PullToRefreshListView;

import net.HttpRequest;

public class SRPFragment extends Fragment implements BaseCallback {
    public interface OnTopChangedListener {
        void onTopChanged(boolean isTop);
    }

    public String type;
    public String keyword;
    public boolean hasLoadedData;
    public PullToRefreshListView pullToRefreshListView;
    public OnTopChangedListener onTopChangedListener;
    /**
     * Survives view recreation; null until the first response arrives.
     */
    private String[] items;

    public void setOnTopChangedListener(OnTopChangedListener listener) {
        onTopChangedListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pullToRefreshListView = new PullToRefreshListView(inflater.getContext());
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
        pullToRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
                // At top means the first visible position is 0 and its first row starts at or
                // below the list's top edge; an empty list also counts. A first row at position 0
                // with top -20 gives false.
                notifyTopChanged(first == 0 && (view.getChildCount() == 0 || view.getChildAt(0).getTop() >= 0));
            }
        });
        // Shows the saved list again on re-creation; on first creation items is null and nothing
        // is set.
        showItems(items);
        return pullToRefreshListView;
    }

    protected void notifyTopChanged(boolean isTop) {
        if (onTopChangedListener != null) {
            onTopChangedListener.onTopChanged(isTop);
        }
    }

    public void loadData() {
        // The flag is set even when a subclass ends up sending no request.
        hasLoadedData = true;
    }

    protected HttpRequest listRequest(String path) {
        // Uses request id 0 and parses the response as String[]. The url is replaced with
        // HOST_WRESTLE followed by the given path.
        HttpRequest request = new HttpRequest(0, this, String[].class);
        request.url = UrlConfig.HOST_WRESTLE + path;
        return request;
    }

    private void showItems(String[] list) {
        items = list;
        // A response that arrives while no view exists is still saved and shown on the next
        // onCreateView. A null list leaves the current adapter in place.
        if (list != null && pullToRefreshListView != null) {
            pullToRefreshListView.setAdapter(new ArrayAdapter<String>(pullToRefreshListView.getContext(),
                    android.R.layout.simple_list_item_1, list));
        }
    }

    @Override
    public void onHttpResponse(HttpRequest request) {
        // The cast matches the String[].class given in listRequest.
        showItems((String[]) request.getResponse());
    }

    @Override
    public void onHttpError(HttpRequest request) {
    }

    @Override
    public void loadData(int flag) {
        // The flag is ignored, so every flag triggers the same reload.
        loadData();
    }
}
