/*
 * Keeps one shared Toast: each makeText builds and stores it, and show displays the last one
 * built.
 */
package com.zhongsou.priritor.ui;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    private static Toast toast;

    public static void makeText(Context context, String text, int duration) {
        toast = Toast.makeText(context, text, duration);
    }

    public static void makeText(Context context, int resId, int duration) {
        toast = Toast.makeText(context, resId, duration);
    }

    public static void show() {
        // Needs an earlier makeText call, because the field starts out null.
        toast.show();
    }
}
