/*
 * An SRPFragment that adds a public list view field of its own, separate from the inherited
 * pullToRefreshListView.
 */
package com.zhongsou.priritor.circle.fragment;

import com.zhongsou.priritor.fragment.SRPFragment;
import com.zhongsou.priritor.ui.pulltorefresh.PullToRefreshListView;

public class CircleBarFragment extends SRPFragment {
    public PullToRefreshListView circleListView;
}
