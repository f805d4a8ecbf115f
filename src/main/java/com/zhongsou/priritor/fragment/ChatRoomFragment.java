/*
 * Adds nothing to SRPFragment, so it behaves exactly like the base list fragment.
 */
package com.zhongsou.priritor.fragment;

public class ChatRoomFragment extends SRPFragment {
}
