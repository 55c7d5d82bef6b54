/*
 * Makes a ViewPager take its height from the page shown instead of filling the height it is given.
 * onMeasure first measures normally, then remeasures the child whose index equals the current item
 * using the pager's own specs. It then swaps in a height chosen by measureHeight from that child
 * and the parent's height spec. Touches are never intercepted, so they go to the children first.
 */
package com.common.yao.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * ClassName: AutoHeightViewPager
 * Description: ViewPager高度自适应
 */
public class AutoHeightViewPager extends ViewPager {
    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    private int measureHeight(int heightMeasureSpec, View view) {
        int result = 0;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // EXACTLY keeps the given size. UNSPECIFIED uses the child's height, or 0 with no child.
        // AT_MOST caps the child's height at the limit, so a 800px child with a 600px limit gives
        // 600.
        if(heightMode == MeasureSpec.EXACTLY)
            result = heightSize;
        else {
            result = view == null ? 0 : view.getMeasuredHeight();
            if(heightMode == MeasureSpec.AT_MOST)
                result = Math.min(result, heightSize);
        }
        return result;
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View child = getChildAt(getCurrentItem());
        if(child != null)
            child.measure(widthMeasureSpec, heightMeasureSpec);
        // The width from super.onMeasure is kept; only the height is replaced.
        setMeasuredDimension(getMeasuredWidth(),
                measureHeight(heightMeasureSpec, child));
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }
}
