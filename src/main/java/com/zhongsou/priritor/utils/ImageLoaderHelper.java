/*
 * Shared Universal Image Loader handle and default display options.
 */
package com.zhongsou.priritor.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zhihuihainan.R;

public class ImageLoaderHelper {
    public static final ImageLoader loader = ImageLoader.getInstance();
    /**
     * The same instance as loader, under a second name.
     */
    public static final ImageLoader imageLoader = loader;
    /**
     * Failed loads show the default news image, and results are cached both in memory and on disk.
     */
    public static final DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
            .showImageOnFail(R.drawable.news_default_img_c).cacheInMemory(true).cacheOnDisk(true).build();
}
