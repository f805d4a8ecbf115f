/*
 * Wraps a TextView used as a loading indicator that becomes a tap-to-retry message after a
 * failure. Taps do nothing until showLoadFailed has run and a retry listener is set.
 */
package com.zhongsou.priritor.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zhihuihainan.R;

public class LoadingView {
    public interface OnRetryListener {
        void onRetry();
    }

    private final TextView view;
    private OnRetryListener retryListener;
    private boolean failed;

    public LoadingView(Context context, View view) {
        this.view = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (failed && retryListener != null) {
                    // Cleared before calling back, so a second tap during the retry does not fire
                    // it again before the next showLoadFailed.
                    failed = false;
                    LoadingView.this.view.setText(R.string.loading);
                    retryListener.onRetry();
                }
            }
        });
    }

    public void hideLoading() {
        view.setVisibility(View.GONE);
    }

    public void showLoadFailed() {
        failed = true;
        view.setText(R.string.load_failed);
        view.setVisibility(View.VISIBLE);
    }

    public void setOnRetryListener(OnRetryListener listener) {
        retryListener = listener;
    }
}
