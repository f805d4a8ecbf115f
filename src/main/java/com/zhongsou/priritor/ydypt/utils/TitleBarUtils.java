/*
 * Applies the shared title-bar colour and a white title of size 18.
 */
package com.zhongsou.priritor.ydypt.utils;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zhihuihainan.R;

public class TitleBarUtils {
    public static void setTitleBarStyle(View titleBar) {
        titleBar.setBackgroundResource(R.color.title_bar);
    }

    /**
     * The view must be a TextView. One-argument setTextSize takes scaled pixels.
     */
    public static void setTitleTextStyle(View title) {
        ((TextView) title).setTextColor(Color.WHITE);
        ((TextView) title).setTextSize(18);
    }
}
