/*
 * Copies a share's url to the clipboard as plain text, using the title as the clip's label.
 */
package com.zhongsou.priritor.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import sharing.ShareContent;

public class ShareHelper {
    private static final ShareHelper instance = new ShareHelper();

    public static ShareHelper getInstance() {
        return instance;
    }

    /**
     * The copy replaces any primary clip already there, and no confirmation is shown here.
     */
    public void share(Activity activity, ShareContent content) {
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText(content.title, content.url));
    }
}
