/*
 * List fragment that requests videos, filtered by a type and a user id taken from its arguments.
 */
package com.zhongsou.priritor.wrestle.fragment;

import com.zhongsou.priritor.fragment.SRPFragment;

import net.HttpRequest;
import net.NetworkUtils;

public class WrestleShortVedioFragment extends SRPFragment {
    @Override
    public void loadData() {
        super.loadData();
        HttpRequest request = listRequest("videos");
        // A missing key reads as null, which NetworkUtils sends as an empty value.
        request.put("type", getArguments().getString("type"));
        request.put("userId", getArguments().getString("userId"));
        NetworkUtils.getInstance().doRequest(request);
    }
}
