package com.zhongsou.priritor.share;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.Toast;

import com.zhihuihainan.R;
import com.zhongsou.priritor.MainApplication;
import com.zhongsou.priritor.ui.ToastHelper;

import sharing.ShareContent;

/**
 * Sends a share straight to one fixed external app's share screen, named by package and class;
 * moments picks which of its two screens. The text is the content, a space, then the url, and the
 * thumbnail goes in a "thumb" extra. If that app is not installed, a toast appears instead.
 */
public class ShareManager {
    private static final ShareManager instance = new ShareManager();

    public static ShareManager getInstance() {
        return instance;
    }

    public void share(ShareContent content, boolean moments) {
        // The start uses the application context, not an activity, so FLAG_ACTIVITY_NEW_TASK is
        // needed. The text is, for example, content "Race day" with url u giving "Race day u".
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .setComponent(new ComponentName("com.tencent.mm", moments
                        ? "com.tencent.mm.ui.tools.ShareToTimeLineUI" : "com.tencent.mm.ui.tools.ShareImgUI"))
                .putExtra(Intent.EXTRA_TITLE, content.title).putExtra(Intent.EXTRA_TEXT, content.content + " " + content.url)
                .putExtra("thumb", content.thumbnail).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // MainApplication.onCreate must have run, or getInstance is null here. A missing
            // target app raises ActivityNotFoundException, which is caught and turned into a
            // toast.
            MainApplication.getInstance().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastHelper.makeText(MainApplication.getInstance(), R.string.wechat_missing, Toast.LENGTH_SHORT);
            ToastHelper.show();
        }
    }
}
