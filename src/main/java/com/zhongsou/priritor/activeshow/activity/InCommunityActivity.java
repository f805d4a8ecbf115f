/*
 * Holds shared image display options with disk caching turned on, in a static field that other
 * code can pass to the image loader. The activity adds nothing else to BaseActivity.
 */
package com.zhongsou.priritor.activeshow.activity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zhongsou.priritor.bases.BaseActivity;

public class InCommunityActivity extends BaseActivity {
    public static DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).build();
}
