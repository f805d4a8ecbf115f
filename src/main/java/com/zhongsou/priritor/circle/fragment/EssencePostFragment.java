/*
 * Exposes the inherited list view through a getter, which returns null until onCreateView has
 * built it.
 */
package com.zhongsou.priritor.circle.fragment;

import com.zhongsou.priritor.fragment.SRPFragment;
import com.zhongsou.priritor.ui.pulltorefresh.PullToRefreshListView;

public class EssencePostFragment extends SRPFragment {
    public PullToRefreshListView getPullToRefreshListView() {
        return pullToRefreshListView;
    }
}
