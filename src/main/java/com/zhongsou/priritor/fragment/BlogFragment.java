/*
 * A plain SRPFragment: the list, pull-to-refresh and list handling all come from the base
 * unchanged.
 */
package com.zhongsou.priritor.fragment;

public class BlogFragment extends SRPFragment {
}
