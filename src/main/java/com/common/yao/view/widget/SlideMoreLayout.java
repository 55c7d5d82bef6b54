/*
 * A horizontal layout that lets the user drag its content leftwards, with the second child
 * trailing the drag in from the right edge, then snaps the content back when the finger lifts.
 * After inflation the first two children become mainView and moreView. ViewDragHelper callbacks
 * move moreView alongside the dragged child, record the drag distance, and on release start the
 * snap-back and notify the listener if the drag covered at least a quarter of the width.
 * computeScroll drives that snap-back frame by frame. When mainView is a ViewPager showing its
 * last page and the finger moves left, the layout takes over the gesture and stops its parent from
 * intercepting.
 */
package com.common.yao.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.customview.widget.ViewDragHelper;
import androidx.viewpager.widget.ViewPager;

public class SlideMoreLayout extends LinearLayout {
    /**
     * When false, dispatchTouchEvent returns false, so neither this layout nor its children get
     * any touch.
     */
    private boolean canSlide = true;
    private ViewDragHelper dragHelper;
    public View mainView;
    public View moreView;
    private OnSlideReleasedListener slideReleasedListener;
    /**
     * Absolute left of the dragged child during a drag; it is reset to 0 on each release.
     */
    private int slideOffset;
    /**
     * X of the previous down or move event, so each move can compute its own dx.
     */
    public float lastTouchX = 0;

    public SlideMoreLayout(Context context) {
        this(context, null);
    }

    public SlideMoreLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideMoreLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            private int capturedLeft;
            private int capturedTop;

            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                // Refuses a new capture while a settle animation is still running, so a finger
                // landing during the snap-back cannot grab the view.
                return !dragHelper.continueSettling(true);
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                super.onViewCaptured(capturedChild, activePointerId);
                // Start position saved so that release can settle the child back to exactly this
                // spot.
                capturedLeft = capturedChild.getLeft();
                capturedTop = capturedChild.getTop();
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                super.onViewPositionChanged(changedView, left, top, dx, dy);
                slideOffset = Math.abs(left);
                // Keeps moreView flush against the right of the dragged child: with width 1080 and
                // left -100, moreView sits at x 980.
                if (moreView != null) moreView.setX(getWidth() + left);
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                super.onViewReleased(releasedChild, xvel, yvel);
                // 放开手指后，回到原处
                dragHelper.settleCapturedViewAt(capturedLeft, capturedTop);
                invalidate();
                // With width 1080 the threshold is 270, so a 300 px drag fires the listener and a
                // 200 px drag does not.
                if (slideReleasedListener != null && slideOffset >= (getWidth() / 4)) {
                    slideReleasedListener.onSlideReleased();
                }
                slideOffset = 0;
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                int _slideLeft = getPaddingLeft();
                final int leftBound = _slideLeft;
                // With zero padding and a full-width child, rightBound is 0, so the returned value
                // allows any leftward position but nothing to the right.
                final int rightBound = getWidth() - child.getWidth() - leftBound;
                final int newLeft = Math.min(Math.max(left, leftBound), rightBound);
                // 只限制右边界，允许向左拖出
                return Math.min(left, rightBound);
            }
        });
    }

    public void setCanSlild(boolean canSlild) {
        this.canSlide = canSlild;
    }

    public OnSlideReleasedListener getOnSlideReleasedListener() {
        return slideReleasedListener;
    }

    public void setOnSlideReleasedListener(OnSlideReleasedListener listener) {
        this.slideReleasedListener = listener;
    }

    public interface OnSlideReleasedListener {
        void onSlideReleased();
    }

    @Override
    public void computeScroll() {
        // Each frame advances the settle; invalidating keeps computeScroll running until the
        // helper reports it is done.
        if (dragHelper != null && dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (canSlide) {
            return super.dispatchTouchEvent(event);
        }
        return false;
    }

    @Override
    public void onDetachedFromWindow() {
        // Puts moreView back just past the right edge.
        if (moreView != null) moreView.setX(getWidth());
        super.onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Relies on child order in the layout; a missing child leaves the field null.
        mainView = getChildAt(0);
        moreView = getChildAt(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isIntercept = false;
        try {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // 确保requestDisallowInterceptTouchEvent得到响应
                    getParent().requestDisallowInterceptTouchEvent(false);
                    // The down event goes to the helper here so it already knows the pointer if a
                    // later move takes over the gesture.
                    dragHelper.processTouchEvent(ev);
                    lastTouchX = ev.getX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (mainView instanceof ViewPager) {
                        ViewPager viewPager = (ViewPager) mainView;
                        float newX = ev.getX();
                        float dx = newX - lastTouchX;
                        lastTouchX = newX;
                        if (viewPager.getAdapter() != null) {
                            // 如果是viewPager的最后一页，且左滑，则由自己截获屏蔽父布局的拦截
                            if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1
                                    && dx < 0) {
                                // A negative dx means a leftward move; returning true sends the
                                // rest of the gesture to onTouchEvent, which drags the child.
                                getParent().requestDisallowInterceptTouchEvent(true);
                                return true;
                            }
                        }
                    }
                    break;

            }
            isIntercept = super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {

        }

        return isIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // Returning true keeps the remaining events of the gesture coming to this view.
            dragHelper.processTouchEvent(event);
            return true;
        } catch (IllegalArgumentException e) {

        }
        return false;
    }
}
