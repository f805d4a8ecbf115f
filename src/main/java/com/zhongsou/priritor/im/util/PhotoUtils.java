/*
 * A singleton that returns the image loader's disk cache. It fetches the cache on every call and
 * does not store it. The loader must be set up first, which MainApplication.onCreate does.
 */
package com.zhongsou.priritor.im.util;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PhotoUtils {
    private static final PhotoUtils instance = new PhotoUtils();

    public static PhotoUtils getInstance() {
        return instance;
    }

    public DiskCache getDiskCache() {
        return ImageLoader.getInstance().getDiskCache();
    }
}
