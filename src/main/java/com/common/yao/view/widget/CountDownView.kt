/*
 * Shows a countdown as three zero-padded hour, minute and second text fields separated by two
 * divider images, styled from XML attributes. The constructor inflates the child views, then
 * applyAttributes reads the CountDownView styleable and restyles those children. startCountDown
 * drives the display with an RxJava interval that ticks once a second, maps each tick to remaining
 * milliseconds through RemainingMapper and hands the value to setTime on the main thread. The
 * single disposable field holds the running timer, so starting again or calling cancel stops the
 * previous one; start runs before the first tick and end after the last.
 */
package com.common.yao.view.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.common.yao.R

import com.common.base.util.ClipboardHelper

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class CountDownView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * 开始回调
     */
    var start: () -> Unit

    /**
     * 结束回调
     */
    var end: () -> Unit

    /**
     * Subscription of the running timer, null until the first startCountDown; replaced on each
     * start and disposed by cancel.
     */
    private var disposable: Disposable? = null

    init {
        // Inflation must come first, because applyAttributes looks up the time and divider
        // children by id.
        inflate(context, R.layout.yao_countdown, this)

        // No-op defaults let startCountDown invoke the callbacks even if setCallbacks is never
        // called.
        start = {}
        end = {}

        applyAttributes(attrs)

    }

    private fun applyAttributes(attrs: AttributeSet?) {
        // For background, size, padding and divider image, -1 or 0 marks an unset attribute and
        // leaves the child as inflated; text size, colour and divider margins are always applied.
        val a = context.obtainStyledAttributes(attrs, R.styleable.CountDownView)

        //时间背景
        val background = a.getResourceId(R.styleable.CountDownView_timeBackground, -1)
        if (background != -1) {
            this.findViewById<TextView>(R.id.time_hour).setBackgroundResource(background)
            this.findViewById<TextView>(R.id.time_minute).setBackgroundResource(background)
            this.findViewById<TextView>(R.id.time_second).setBackgroundResource(background)
        }

        //时间背景颜色和圆角
        val timeBackgroundColor = a.getResourceId(R.styleable.CountDownView_timeBackgroundColor, -1)
        val timeBgRadius = a.getDimension(R.styleable.CountDownView_timeBgRadius, 0f)
        // The colour is read with getResourceId, so it must reference a colour resource; when it
        // or the radius is set, the drawable built here replaces any timeBackground applied just
        // above.
        if (timeBackgroundColor != -1 || timeBgRadius != 0f) {
            // mutate gives a copy whose colour and radius changes don't alter the shared default
            // drawable; that one copy is then set on all three fields.
            val drawable = ContextCompat.getDrawable(context, R.drawable.yao_countdownview_default_background)?.mutate() as GradientDrawable
            if (timeBackgroundColor != -1) {
                drawable.color = ColorStateList.valueOf(ContextCompat.getColor(context, timeBackgroundColor))
            }
            if (timeBgRadius != 0f) {
                drawable.cornerRadius = timeBgRadius
            }
            this.findViewById<TextView>(R.id.time_hour).background = drawable
            this.findViewById<TextView>(R.id.time_minute).background = drawable
            this.findViewById<TextView>(R.id.time_second).background = drawable
        }

        //时间框的宽度和高度
        val timeBgWidth = a.getDimensionPixelSize(R.styleable.CountDownView_timeBgWidth, -1)
        if (timeBgWidth != -1) {
            this.findViewById<TextView>(R.id.time_hour).layoutParams.width = timeBgWidth
            this.findViewById<TextView>(R.id.time_minute).layoutParams.width = timeBgWidth
            this.findViewById<TextView>(R.id.time_second).layoutParams.width = timeBgWidth
        }
        val timeBgHeight = a.getDimensionPixelSize(R.styleable.CountDownView_timeBgHeight, -1)
        if (timeBgHeight != -1) {
            this.findViewById<TextView>(R.id.time_hour).layoutParams.height = timeBgHeight
            this.findViewById<TextView>(R.id.time_minute).layoutParams.height = timeBgHeight
            this.findViewById<TextView>(R.id.time_second).layoutParams.height = timeBgHeight
        }

        //时间文字大小和颜色
        val helper = ClipboardHelper.appEnvironment
        // The pixel dimension goes through pxToSp and is applied in SP units; without the
        // attribute it falls back to spToPx(11), converted back the same way.
        val timeTextSize = helper.pxToSp(a.getDimensionPixelSize(R.styleable.CountDownView_timeTextSize, helper.spToPx(11)))
        this.findViewById<TextView>(R.id.time_hour).setTextSize(TypedValue.COMPLEX_UNIT_SP, timeTextSize.toFloat())
        this.findViewById<TextView>(R.id.time_minute).setTextSize(TypedValue.COMPLEX_UNIT_SP, timeTextSize.toFloat())
        this.findViewById<TextView>(R.id.time_second).setTextSize(TypedValue.COMPLEX_UNIT_SP, timeTextSize.toFloat())

        val timeTextColor = a.getColor(R.styleable.CountDownView_timeTextColor, Color.WHITE)
        this.findViewById<TextView>(R.id.time_hour).setTextColor(timeTextColor)
        this.findViewById<TextView>(R.id.time_minute).setTextColor(timeTextColor)
        this.findViewById<TextView>(R.id.time_second).setTextColor(timeTextColor)

        //时间文字粗体
        val timeTextBold = a.getBoolean(R.styleable.CountDownView_timeTextBold, true)
        // timeTextBold defaults to true, so the fields are bold unless the attribute is false.
        if (timeTextBold) {
            this.findViewById<TextView>(R.id.time_hour).typeface = Typeface.DEFAULT_BOLD
            this.findViewById<TextView>(R.id.time_minute).typeface = Typeface.DEFAULT_BOLD
            this.findViewById<TextView>(R.id.time_second).typeface = Typeface.DEFAULT_BOLD
        }

        //时间文字距离上方和下方的距离
        val timeTextPaddingTop = a.getDimensionPixelSize(R.styleable.CountDownView_timeTextPaddingTop, 0)
        val timeTextPaddingBottom = a.getDimensionPixelSize(R.styleable.CountDownView_timeTextPaddingBottom, 0)
        if (timeTextPaddingTop != 0 || timeTextPaddingBottom != 0) {
            this.findViewById<TextView>(R.id.time_hour).setPadding(0, timeTextPaddingTop, 0, timeTextPaddingBottom)
            this.findViewById<TextView>(R.id.time_minute).setPadding(0, timeTextPaddingTop, 0, timeTextPaddingBottom)
            this.findViewById<TextView>(R.id.time_second).setPadding(0, timeTextPaddingTop, 0, timeTextPaddingBottom)
        }

        //时间分隔符
        val timeDivider = a.getResourceId(R.styleable.CountDownView_timeDivider, -1)
        if (timeDivider != -1) {
            this.findViewById<ImageView>(R.id.time_divider1).setImageResource(timeDivider)
            this.findViewById<ImageView>(R.id.time_divider2).setImageResource(timeDivider)
        }

        // Checked after timeDivider, so when timeDividerBlack is present its black or white icon
        // replaces any custom divider image.
        if (a.hasValue(R.styleable.CountDownView_timeDividerBlack)) {
            val black = a.getBoolean(R.styleable.CountDownView_timeDividerBlack, true)
            if (black) {
                this.findViewById<ImageView>(R.id.time_divider1).setImageResource(R.mipmap.yao_ic_timer_black)
                this.findViewById<ImageView>(R.id.time_divider2).setImageResource(R.mipmap.yao_ic_timer_black)
            } else {
                this.findViewById<ImageView>(R.id.time_divider1).setImageResource(R.mipmap.yao_ic_timer_white)
                this.findViewById<ImageView>(R.id.time_divider2).setImageResource(R.mipmap.yao_ic_timer_white)
            }
        }

        //时间分隔符的margin
        val timeDividerMarginLeft = a.getDimensionPixelSize(R.styleable.CountDownView_timeDividerMarginLeft, 0)
        // Both dividers always get all four margins, so an unset side becomes 0 and overrides any
        // margin from the layout XML.
        val timeDividerMarginTop = a.getDimensionPixelSize(R.styleable.CountDownView_timeDividerMarginTop, 0)
        val timeDividerMarginRight = a.getDimensionPixelSize(R.styleable.CountDownView_timeDividerMarginRight, 0)
        val timeDividerMarginBottom = a.getDimensionPixelSize(R.styleable.CountDownView_timeDividerMarginBottom, 0)
        (this.findViewById<ImageView>(R.id.time_divider1).layoutParams as LayoutParams).leftMargin = timeDividerMarginLeft
        (this.findViewById<ImageView>(R.id.time_divider1).layoutParams as LayoutParams).topMargin = timeDividerMarginTop
        (this.findViewById<ImageView>(R.id.time_divider1).layoutParams as LayoutParams).rightMargin = timeDividerMarginRight
        (this.findViewById<ImageView>(R.id.time_divider1).layoutParams as LayoutParams).bottomMargin = timeDividerMarginBottom
        (this.findViewById<ImageView>(R.id.time_divider2).layoutParams as LayoutParams).leftMargin = timeDividerMarginLeft
        (this.findViewById<ImageView>(R.id.time_divider2).layoutParams as LayoutParams).topMargin = timeDividerMarginTop
        (this.findViewById<ImageView>(R.id.time_divider2).layoutParams as LayoutParams).rightMargin = timeDividerMarginRight
        (this.findViewById<ImageView>(R.id.time_divider2).layoutParams as LayoutParams).bottomMargin = timeDividerMarginBottom

        // Returns the TypedArray to the framework; no attribute may be read after this.
        a.recycle()
    }

    /**
     * 更新时间
     */
    private fun setTime(timeLong: Long) {
        // Splits remaining milliseconds into fields: 3,725,000 ms gives hourLong 1, minuteLong
        // 125,000 (ms left within the hour, shown as 125,000 / 60,000 = 2) and secondLong
        // (3,725,000 − 3,600,000 − 120,000) / 1000 = 5, displayed as 01:02:05.
        val hourLong = timeLong / 1000 / 60 / 60

        val minuteLong = timeLong - hourLong * 60 * 60 * 1000

        val secondLong = (timeLong - hourLong * 60 * 60 * 1000 - minuteLong / 1000 / 60 * 60 * 1000) / 1000

        // Values under 10 get a leading zero; hours are not wrapped at 24, so 100 hours or more
        // shows three digits.
        this.findViewById<TextView>(R.id.time_hour).text = if (hourLong < 10) ("0" + hourLong) else hourLong.toString()
        this.findViewById<TextView>(R.id.time_minute).text = if (minuteLong / 1000 / 60 < 10) ("0" + minuteLong / 1000 / 60) else (minuteLong / 1000 / 60).toString()
        this.findViewById<TextView>(R.id.time_second).text = if (secondLong < 10) ("0" + secondLong) else secondLong.toString()
    }

    /**
     * 结束计时
     */
    fun cancel() {
        // Stops further ticks, so neither setTime nor end runs afterwards; does nothing if no
        // countdown was started.
        disposable?.dispose()
    }

    /**
     * 设置回调
     */
    fun setCallbacks(start: () -> Unit, end: () -> Unit) {
        this.start = start
        this.end = end
    }

    fun startCountDown(timeLong: Long) {

        // Negative durations are ignored entirely: no timer starts and neither start nor end is
        // invoked.
        if (timeLong < 0) return

        // Any earlier timer is stopped so only one stream updates the fields.
        disposable?.dispose()

        start.invoke()

        val consumer = Consumer<Long> {
            setTime(it)
        }

        // interval emits 0, 1, 2, … starting at once; take(timeLong / 1000 + 1) keeps ticks 0 to
        // timeLong / 1000, so 2,500 ms yields remaining 2,500, 1,500 and 500 (00:00:02, 00:00:01,
        // 00:00:00), and 0 ms yields one tick showing 00:00:00. Values are observed on the main
        // thread because setTime writes to views.
        disposable = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .take(timeLong / 1000 + 1)
                .map(RemainingMapper(timeLong))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, Consumer<Throwable> { }, Action {
                    // end runs only on completion, after the last value has been shown.
                    cancel()
                    end.invoke()
                })
    }

}
