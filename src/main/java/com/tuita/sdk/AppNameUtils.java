/*
 * Returns the app's display label as a String, read from the application info through the package
 * manager.
 */
package com.tuita.sdk;

import android.content.Context;

public class AppNameUtils {
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
