/* Stand-in for the analytics service's SDK (not its code): logs each event and sends nothing. */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onEvent(Context context, String event) {
        Log.d("MobclickAgent", event);
    }
}
