/*
 * Shares a title and link through the system chooser: a plain-text ACTION_SEND with the title as
 * subject and the url as body.
 */
package com.zhongsou.priritor.share;

import android.app.Activity;
import android.content.Intent;

import sharing.ShareContent;

public class ShareDispatcher {
    private static final ShareDispatcher instance = new ShareDispatcher();

    public static ShareDispatcher getInstance() {
        return instance;
    }

    public void share(Activity activity, ShareContent content) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, content.title).putExtra(Intent.EXTRA_TEXT, content.url);
        // The chooser opens even when a default app is set, and it has no title. It starts from
        // the activity, so no new-task flag is needed.
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
