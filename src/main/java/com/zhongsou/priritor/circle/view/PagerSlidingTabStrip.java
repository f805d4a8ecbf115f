/*
 * Draws a scrollable row of text tabs for a ViewPager. setViewPager builds one TextView per
 * adapter page, and tapping a tab moves the pager to that page. The strip listens to the pager: on
 * each page change it restyles the selected tab and scrolls it into view, and it passes every
 * pager event on to delegatePageListener. onDraw paints an underline across the row, dividers
 * between tabs and an indicator under the current tab. Text size, padding and shouldExpand take
 * effect only when tabs are built, so set them before setViewPager; colours apply at the next
 * select or draw.
 */
package com.zhongsou.priritor.circle.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PagerSlidingTabStrip extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    public ViewPager.OnPageChangeListener delegatePageListener;
    private final LinearLayout tabs;
    private final Paint paint = new Paint();
    private ViewPager pager;
    private boolean shouldExpand, selectedTextBold;
    private int textColor, selectedTextColor, underlineColor, dividerColor, textSize, underlineHeight,
            indicatorHeight, tabPadding, indicatorPadding, scrollOffset;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches the tab row to at least the strip's width, which the weighted
        // layout of shouldExpand needs to share that width.
        setFillViewport(true);
        // ViewGroups skip onDraw by default; without this, the underline, dividers and indicator
        // would never be painted.
        setWillNotDraw(false);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
    }

    public void setTextColorResource(int resId) {
        // The colour is resolved once here and reaches the tabs on the next select call, at the
        // latest the next page change.
        textColor = getResources().getColor(resId);
    }

    public void setSelectedTextColorResource(int resId) {
        selectedTextColor = getResources().getColor(resId);
    }

    public void setUnderlineColor(int color) {
        underlineColor = color;
    }

    public void setDividerColorResource(int resId) {
        dividerColor = getResources().getColor(resId);
    }

    public void setTextSize(int px) {
        textSize = px;
    }

    public void setUnderlineHeight(int px) {
        underlineHeight = px;
    }

    public void setIndicatorHeight(int px) {
        indicatorHeight = px;
    }

    public void setSelectedTextBold(boolean bold) {
        selectedTextBold = bold;
    }

    public void setTabPaddingLeftRight(int px) {
        tabPadding = px;
    }

    public void setIndicatorPadding(int px) {
        indicatorPadding = px;
    }

    public void setScrollOffset(int px) {
        scrollOffset = px;
    }

    public void setViewPager(ViewPager viewPager) {
        pager = viewPager;
        tabs.removeAllViews();
        // The pager needs an adapter before this call, or getAdapter() is null and this throws.
        // Each call removes and rebuilds every tab.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // A final copy of the index lets each click listener remember its own page.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setPadding(tabPadding, 0, tabPadding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // With shouldExpand, width 0 and weight 1 split the row evenly; for example, 3 tabs in
            // a 900 px strip get 300 px each. Otherwise each tab wraps its text and the row
            // scrolls.
            tabs.addView(tab, shouldExpand ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Removing before adding means calling setViewPager again does not register this strip
        // twice.
        pager.removeOnPageChangeListener(this);
        pager.addOnPageChangeListener(this);
        // Styles the tabs for the page already showing, since no page-change event comes for it.
        select(pager.getCurrentItem());
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        if (delegatePageListener != null) {
            delegatePageListener.onPageScrolled(position, offset, offsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
        if (delegatePageListener != null) {
            delegatePageListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (delegatePageListener != null) {
            delegatePageListener.onPageScrollStateChanged(state);
        }
    }

    private void select(int position) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setTextColor(i == position ? selectedTextColor : textColor);
            tab.setTypeface(null, i == position && selectedTextBold ? Typeface.BOLD : Typeface.NORMAL);
        }
        // getChildAt returns null for a position outside the row, for example when there are no
        // tabs, so the scroll is skipped then.
        View tab = tabs.getChildAt(position);
        if (tab != null) {
            // Scrolls so the tab's left edge lands scrollOffset px from the strip's left edge; a
            // tab at 640 with offset 100 asks for 540. The scroll view limits this to its scroll
            // range.
            smoothScrollTo(tab.getLeft() - scrollOffset, 0);
        }
        // The redraw moves the indicator under the newly selected tab.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        paint.setColor(underlineColor);
        // The underline spans the full tab row, including tabs that are scrolled out of view.
        canvas.drawRect(0, height - underlineHeight, tabs.getWidth(), height, paint);
        paint.setColor(dividerColor);
        // Starting at 1 draws a line at each tab's left edge except the first, so 4 tabs get 3
        // dividers.
        for (int i = 1; i < tabs.getChildCount(); i++) {
            canvas.drawLine(tabs.getChildAt(i).getLeft(), 0, tabs.getChildAt(i).getLeft(), height, paint);
        }
        // The indicator follows getCurrentItem, so it jumps on selection rather than sliding with
        // the swipe. It uses the selected text colour, inset by indicatorPadding on both sides.
        View tab = pager == null ? null : tabs.getChildAt(pager.getCurrentItem());
        if (tab != null) {
            paint.setColor(selectedTextColor);
            canvas.drawRect(tab.getLeft() + indicatorPadding, height - indicatorHeight,
                    tab.getRight() - indicatorPadding, height, paint);
        }
    }
}
