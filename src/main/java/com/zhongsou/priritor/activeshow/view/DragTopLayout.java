/*
 * Lays out its first child as a header with the second child directly below it, both shifted up by
 * offset, and changes offset as the finger drags vertically. On release it snaps fully open or
 * fully shut, and tells a listener when that state changes. It asks for a refresh when the header
 * was pulled down far enough and no refresh is running. refreshing stays true after a refresh
 * starts until the caller clears it with setRefreshing(false). With touchMode off, moves are
 * neither intercepted nor applied.
 */
package com.zhongsou.priritor.activeshow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/** A header (first child) that drags up to collapse over the content (second child), and down to refresh. */
public class DragTopLayout extends FrameLayout {
    public enum PanelState {
        EXPANDED, COLLAPSED
    }

    public interface PanelListener {
        void onPanelStateChanged(PanelState state);

        void onRefresh();
    }

    private PanelListener panelListener;
    private PanelState state = PanelState.EXPANDED;
    /**
     * Sets how far down the header may be pulled: (ratio − 1) × header height. At 1.5 with a 300
     * px header, that is 150 px.
     */
    private float refreshRatio = 1.5f;
    private boolean touchMode = true;
    private boolean refreshing;
    /** How far the header is moved up: 0 expanded, its height collapsed, below 0 pulled down. */
    private int offset;
    private float lastY;
    /**
     * The smallest move, in pixels, that counts as a drag before touches are taken from the
     * children.
     */
    private final int touchSlop;

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshRatio(float ratio) {
        refreshRatio = ratio;
    }

    public void setPanelListener(PanelListener listener) {
        panelListener = listener;
    }

    public void setTouchMode(boolean touchMode) {
        this.touchMode = touchMode;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Expects exactly two children; with fewer, getChildAt returns null and layout throws.
        View header = getChildAt(0);
        View content = getChildAt(1);
        int height = header.getMeasuredHeight();
        // The header spans -offset to height - offset. With offset 100 it is drawn from -100,
        // partly hidden; with offset -50 it sits 50 px lower. The content always starts at the
        // header's bottom edge.
        header.layout(0, -offset, right - left, height - offset);
        content.layout(0, height - offset, right - left, height - offset + content.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The down position is recorded here because a child may consume the down event, and then
        // onTouchEvent never sees it.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        }
        // Only moves larger than the touch slop, up or down, are intercepted, so taps and small
        // moves still reach the children.
        return touchMode && event.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(event.getY() - lastY) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int height = getChildAt(0).getHeight();
        // Maximum pull-down distance. For example, a 300 px header at ratio 1.5 gives (1.5 − 1) ×
        // 300 = 150.
        int pull = (int) ((refreshRatio - 1) * height);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode) {
                    // A finger moving up makes the y change negative, so offset grows. The result
                    // is clamped to [-pull, height]. For example, with height 300, pull 150,
                    // offset 0 and the finger 200 px lower, 0 − 200 = −200 clamps to −150.
                    offset = Math.max(-pull, Math.min(height, offset - (int) (event.getY() - lastY)));
                    requestLayout();
                }
                // lastY moves on even when touchMode is off, so switching it back on mid-gesture
                // causes no jump.
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                PanelState old = state;
                // Passing half the header's height collapses it. With height 300, offset 151 gives
                // COLLAPSED and offset 150 gives EXPANDED.
                state = offset > height / 2 ? PanelState.COLLAPSED : PanelState.EXPANDED;
                // This is decided before offset is reset, because the reset loses the pull
                // distance. Only a pull to the full limit counts. With ratio 1, pull is 0, the
                // clamp keeps offset at 0 or above, and no refresh ever starts.
                boolean refresh = offset < 0 && offset <= -pull && !refreshing;
                offset = state == PanelState.COLLAPSED ? height : 0;
                requestLayout();
                if (panelListener != null && old != state) {
                    panelListener.onPanelStateChanged(state);
                }
                if (panelListener != null && refresh) {
                    // refreshing is set before calling the listener, so later releases cannot
                    // start a second refresh until setRefreshing(false).
                    refreshing = true;
                    panelListener.onRefresh();
                }
                break;
        }
        // Returning true for every event keeps the rest of the gesture coming to this view once it
        // has been taken.
        return true;
    }
}
