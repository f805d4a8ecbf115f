/*
 * Opens a URL through an ACTION_VIEW intent, adding the given from value as an extra.
 */
package com.zhongsou.priritor.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class WebUtils {
    public static void openUrl(Context context, String url, String from) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).putExtra("from", from));
    }
}
