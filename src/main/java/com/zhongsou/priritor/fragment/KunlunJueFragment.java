/*
 * Shows a web page for one NavigationBar in place of a list. The view is a WebView whose scroll
 * position is reported to the top-changed listener. loadData loads HOST_WRESTLE followed by the
 * bar's url into it.
 */
package com.zhongsou.priritor.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zhongsou.priritor.module.NavigationBar;
import com.zhongsou.priritor.net.UrlConfig;

public class KunlunJueFragment extends SRPFragment {
    private final NavigationBar bar;
    public WebView contentView;

    public KunlunJueFragment(Activity activity, NavigationBar bar) {
        this.bar = bar;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = new WebView(inflater.getContext());
        // Setting a WebViewClient makes links open inside this WebView instead of being handed to
        // another app.
        contentView.setWebViewClient(new WebViewClient());
        contentView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The page counts as at the top only when scrollY is exactly 0.
                notifyTopChanged(scrollY == 0);
            }
        });
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // If loadData ran before the WebView existed, super still set hasLoadedData but nothing
        // loaded, so the load is repeated here.
        if (hasLoadedData) {
            loadData();
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        // contentView is null before onCreateView; the call still marks hasLoadedData, which
        // onViewCreated uses to load later.
        if (contentView != null) {
            contentView.loadUrl(UrlConfig.HOST_WRESTLE + bar.url());
        }
    }
}
