/*
 * Shows a list dialog of share targets and passes the flag for the picked row back to the activity
 * through BaseCallback.loadData.
 */
package com.zhongsou.priritor.share;

import android.app.Activity;

import com.zhihuihainan.R;
import com.zhongsou.priritor.activity.BaseCallback;
import com.zhongsou.priritor.uikit.ListDialogHelper;

import sharing.ShareContent;

public class ShareDialog {
    /** WeChat friends, WeChat moments, Android's share sheet, copy the link: as R.array.share_targets. */
    private static final int[] FLAGS = { 2, 3, 11, 12 };

    /**
     * The activity must implement BaseCallback, as every BaseActivity does, or the cast throws.
     * Rows map to FLAGS by position, so the third row calls loadData(11). R.array.share_targets
     * must not have more entries than FLAGS.
     */
    public static void show(final Activity activity, ShareContent content) {
        ListDialogHelper.showDialog(activity, activity.getString(R.string.share),
                activity.getResources().getStringArray(R.array.share_targets), null,
                new ListDialogHelper.OnPickItemListener() {
                    @Override
                    public void onClick(int which) {
                        ((BaseCallback) activity).loadData(FLAGS[which]);
                    }
                });
    }
}
