/*
 * Base for screens. It shares the request manager singleton, gives empty default callbacks so
 * subclasses override only the ones they need, and counts resumed screens in AppHelper.resumed.
 */
package com.zhongsou.priritor.bases;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zhongsou.priritor.activity.BaseCallback;

import app.AppHelper;
import net.HttpRequest;
import net.NetworkUtils;

public class BaseActivity extends FragmentActivity implements BaseCallback {
    protected NetworkUtils requestManager = NetworkUtils.getInstance();
    /**
     * Refers to this screen, for use inside anonymous inner classes.
     */
    protected Activity activity = this;

    @Override
    public void onHttpResponse(HttpRequest request) {
    }

    @Override
    public void onHttpError(HttpRequest request) {
    }

    @Override
    public void loadData(int flag) {
    }

    /** The title bar's back button (android:onClick). */
    public void onBackPressClick(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is paired with the decrement in onPause. When switching screens, the old screen
        // pauses before the new one resumes, so the count can drop to 0 for a moment.
        AppHelper.resumed++;
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppHelper.resumed--;
    }
}
