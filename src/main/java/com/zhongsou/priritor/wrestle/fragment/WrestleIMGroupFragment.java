/*
 * List fragment that requests group entries for an id and a page type, both read from its
 * arguments.
 */
package com.zhongsou.priritor.wrestle.fragment;

import android.os.Bundle;

import com.zhongsou.priritor.fragment.SRPFragment;

import net.HttpRequest;
import net.NetworkUtils;

public class WrestleIMGroupFragment extends SRPFragment {
    /**
     * Arguments are set here because loadData reads both keys back from them.
     */
    public static WrestleIMGroupFragment newInstance(String id, int pageType) {
        WrestleIMGroupFragment fragment = new WrestleIMGroupFragment();
        Bundle arguments = new Bundle();
        arguments.putString("id", id);
        arguments.putInt("pageType", pageType);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void loadData() {
        super.loadData();
        // The base class's loadData runs first, then the groups request is built and sent.
        HttpRequest request = listRequest("groups");
        request.put("id", getArguments().getString("id"));
        // Form fields are strings, so the page type goes out as decimal text, e.g. 3 becomes "3".
        request.put("pageType", String.valueOf(getArguments().getInt("pageType")));
        NetworkUtils.getInstance().doRequest(request);
    }
}
