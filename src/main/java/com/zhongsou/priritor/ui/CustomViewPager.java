/*
 * Extends ViewPager to report scroll progress and swipes past either end. onPageScrolled forwards
 * every scroll step with an extra direction flag. onTouchEvent remembers where each touch went
 * down, and on lift compares the lift point with it while on the first or last page. Either
 * listener may stay null.
 */
package com.zhongsou.priritor.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {
    public interface OnScrollListener {
        void onScroll(int position, float positionOffset, int positionOffsetPixels, boolean isFromLeft);
    }

    public interface OnSwipeOutListener {
        void onSwipeOutAtStart();

        void onSwipeOutAtEnd();
    }

    private OnScrollListener scrollListener;
    private OnSwipeOutListener swipeOutListener;
    private float downX;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setOnSwipeOutListener(OnSwipeOutListener listener) {
        swipeOutListener = listener;
    }

    @Override
    protected void onPageScrolled(int position, float offset, int offsetPixels) {
        super.onPageScrolled(position, offset, offsetPixels);
        if (scrollListener != null) {
            // The flag is true when the page scrolled from is the current item, e.g. position 2
            // while item 2 is shown.
            scrollListener.onScroll(position, offset, offsetPixels, position == getCurrentItem());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_UP && swipeOutListener != null) {
            int last = getAdapter() == null ? 0 : getAdapter().getCount() - 1;
            // A rightward lift on the first page reports the start. Without an adapter last is 0,
            // so only this check can match.
            if (getCurrentItem() == 0 && event.getX() > downX) {
                swipeOutListener.onSwipeOutAtStart();
            } else if (getCurrentItem() == last && event.getX() < downX) {
                swipeOutListener.onSwipeOutAtEnd();
            }
        }
        return super.onTouchEvent(event);
    }
}
