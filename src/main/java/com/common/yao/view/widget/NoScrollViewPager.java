/*
 * A ViewPager whose swipe paging is off until setScrollHorizonal(true). While off, both touch
 * hooks return false, so the pager neither intercepts nor consumes touches. The x of each
 * ACTION_DOWN is stored in downX, even while scrolling is off. Both setCurrentItem overloads
 * ignore any smooth-scroll argument and use the animation flag, so page changes jump unless
 * setAnimation(true) was called.
 */
package com.common.yao.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ClassName: NoScrollViewPager
 * Description: 禁止滑动的ViewPager
 */
public class NoScrollViewPager extends ViewPager {

    // new property 控制ViewPager的滑动效果
    private boolean scrollHorizonal = false;

    // new property 如果需要ViewPager切换的时候带有动画，可以使用该属性
    private boolean animation = false;

    /**
     * Holds the x of the latest ACTION_DOWN seen by onInterceptTouchEvent, exposed by the getter
     * and overwritable by the setter.
     */
    private float downX;

    public void setDownX(float downX) {
        this.downX = downX;
    }

    public float getDownX() {
        return downX;
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
            downX = ev.getX();
        if (scrollHorizonal)
            return super.onInterceptTouchEvent(ev);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollHorizonal)
            return super.onTouchEvent(ev);
        else
            return false;
    }

    public void setAnimation(boolean animation) {
        this.animation = animation;
    }

    public void setCurrentItem(final int item, final boolean unsmoothScroll) {
        // The second parameter is not used; the animation field decides whether the change is
        // smooth.
        super.setCurrentItem(item, animation);
    }

    public void setScrollHorizonal(boolean scrollHorizonal) {
        this.scrollHorizonal = scrollHorizonal;
    }

    /**
     * Overrides the one-argument ViewPager method so it also follows the animation field.
     */
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, animation);
    }
}
