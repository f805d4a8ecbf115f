/*
 * Small media helpers: a storage-mounted check, a check that an intent can resolve, and a lookup
 * of the file path behind a content Uri.
 */
package com.zhongsou.priritor.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

public class MediaUtils {
    public static boolean hasSdcard() {
        // True only in the fully mounted state; read-only or shared storage counts as absent.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        // Flags 0 adds no filtering. An empty match list means startActivity would find no target.
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static String getPath(Uri uri, Context context) {
        Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA },
                null, null, null);
        // query returns null when the provider cannot be reached.
        if (cursor == null) {
            return null;
        }
        try {
            // Only the DATA column was requested, so index 0 holds the path. An empty result gives
            // null.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
