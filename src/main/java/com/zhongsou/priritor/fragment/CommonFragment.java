/*
 * A list fragment tied to one NavigationBar. loadData requests the string list at the bar's url
 * path and sends type and keyword as parameters. The activity argument passed to the constructors
 * is not kept.
 */
package com.zhongsou.priritor.fragment;

import android.app.Activity;

import com.zhongsou.priritor.module.NavigationBar;

import net.HttpRequest;
import net.NetworkUtils;

public class CommonFragment extends SRPFragment {
    private final NavigationBar bar;

    public CommonFragment(Activity activity, NavigationBar bar) {
        this.bar = bar;
    }

    public CommonFragment(Activity activity, NavigationBar bar, String type) {
        this(activity, bar);
        this.type = type;
    }

    @Override
    public void loadData() {
        super.loadData();
        // With a null bar, only hasLoadedData is set and no request goes out.
        if (bar == null) {
            return;
        }
        HttpRequest request = listRequest(bar.url());
        // type and keyword are sent as they stand, null if never set.
        request.put("type", type);
        request.put("keyword", keyword);
        NetworkUtils.getInstance().doRequest(request);
    }
}
