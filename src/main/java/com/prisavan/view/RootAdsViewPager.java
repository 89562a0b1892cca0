/*
 * A ViewPager that reports a tap as a click on the current page, tells a listener whether a finger
 * is still down, and can have swiping switched off. Every touch goes first to the gesture detector
 * and the touch listener, then to the normal dispatch. noScroll only blocks interception and
 * paging, so taps are still reported while it is set.
 */
package com.prisavan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 广告轮播：报告点击的页面和触摸状态，可禁止滑动
 */
public class RootAdsViewPager extends ViewPager {
    private boolean noScroll = false;
    private OnRootAdsPagerItemClickListener itemClickListener;
    private OnRootAdsViewPagerTouchListener touchListener;
    private final GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (itemClickListener != null) {
                // The index passed is the raw current item. A caller whose adapter repeats its
                // pages has to reduce it, as AdDialog does with modulo.
                itemClickListener.onItemClick(getCurrentItem());
            }
            return true;
        }
    });

    public RootAdsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    public void setOnRootAdsPagerItemClickListener(OnRootAdsPagerItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnRootAdsViewPagerTouchListener(OnRootAdsViewPagerTouchListener listener) {
        this.touchListener = listener;
    }

    /**
     * Takes every touch, so that a tap is seen even while swiping is off.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        if (touchListener != null) {
            int action = ev.getActionMasked();
            // Every action except UP and CANCEL, including MOVE, reports true, so the listener
            // sees false only when the gesture ends.
            touchListener.onTouch(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        }
        super.dispatchTouchEvent(ev);
        // Returns true whatever super returned, so the parent keeps sending the rest of the
        // gesture here and the detector sees the UP that completes a tap.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With noScroll set, the pager never takes touches from its children and ignores drags, so
        // the page stays where it is.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !noScroll && super.onTouchEvent(ev);
    }

    public interface OnRootAdsPagerItemClickListener {
        void onItemClick(int position);
    }

    public interface OnRootAdsViewPagerTouchListener {
        void onTouch(boolean isTouching);
    }
}
