/*
 * Reads a photo's EXIF orientation and turns it into a rotation in degrees.
 */
package com.zhongsou.priritor.utils;

import android.media.ExifInterface;

import java.io.IOException;

public class ImageUtils {
    public static int readPictureDegree(String path) {
        try {
            // A missing tag reads as 0. That value, and any orientation other than the three
            // rotations (such as a mirror flip), falls through to 0.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
            }
        } catch (IOException e) {
            // An unreadable file is logged and also yields 0, so callers cannot tell it apart from
            // an unrotated image.
            LogUtil.log("ImageUtils", e.toString());
        }
        return 0;
    }
}
