/*
 * Lets a scrollable view be pulled down to refresh. onInterceptTouchEvent watches the child's
 * touches and takes over once a downward drag passes the touch slop while isReadyForPull holds.
 * onTouchEvent then moves the frame by half the drag and, on release, either parks it one refresh
 * height down and calls the listener or springs back. The frame stays parked until
 * onRefreshComplete.
 */
package com.quaviro.fangarden.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A frame around one scrollable view. Dragging the view down while it is at its top moves the frame
 * to a negative scroll offset; letting go far enough down keeps it there and calls onRefresh() until
 * onRefreshComplete().
 */
public abstract class PullToLoadBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    private final T           mRefreshableView;
    private final int         mTouchSlop;
    private final int         mRefreshHeight;
    private OnRefreshListener mListener;
    private float             mDownY;
    private boolean           mDragging;

    public PullToLoadBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // This is 60 dp in pixels, for example 120 at density 2.0. The finger must travel twice
        // this (240 px) because the frame follows only half the drag.
        mRefreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mRefreshableView = createRefreshableView(context);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context);

    /** Whether the refreshable view shows its top, so a downward drag pulls the frame. */
    protected abstract boolean isReadyForPull();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    public void onRefreshComplete() {
        scrollTo(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !mDragging) {
            // Once set, the flag stays true until the next down, so the rest of the gesture comes
            // to onTouchEvent.
            mDragging = ev.getY() - mDownY > mTouchSlop && isReadyForPull();
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                // Reached only when no child took the down; claiming it keeps the gesture here
                // while the view is at its top.
                return isReadyForPull();
            case MotionEvent.ACTION_MOVE:
                // The offset is half the distance from the down point and never goes above zero. A
                // drag of 150 px scrolls to -75, and an upward drag leaves it at 0.
                scrollTo(0, -(int) Math.max(0, (ev.getY() - mDownY) / 2));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (-getScrollY() >= mRefreshHeight && mListener != null) {
                    scrollTo(0, -mRefreshHeight);
                    mListener.onRefresh();
                } else {
                    scrollTo(0, 0);
                }
                return true;
        }
        return false;
    }
}
