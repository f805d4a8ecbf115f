/*
 * An empty subclass: all its behaviour is inherited from SRPFragment.
 */
package com.zhongsou.priritor.fragment;

public class MySharesFragment extends SRPFragment {
}
