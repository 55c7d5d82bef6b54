/*
 * A countdown widget that inflates a row of hour, minute, second and tenths-of-second text views
 * separated by three divider images. It styles them once from XML attributes during construction.
 * startCountDown stops any running timer and calls the start callback. An RxJava interval then
 * emits the remaining time every 100 ms, and each value reaches setTime on the main thread. On
 * completion the subscription is cleared and end is invoked; cancel stops a countdown without
 * calling end.
 */
package com.common.yao.view.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.common.yao.R

import com.common.base.util.ClipboardHelper

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class CountDownViewV118 @JvmOverloads constructor(
        context: Context?, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {


    /**
     * The running countdown subscription; startCountDown replaces it and cancel disposes and nulls
     * it, including after normal completion.
     */
    private var disposable: Disposable? = null
    private val compositeDisposable = CompositeDisposable()

    /**
     * Invoked synchronously inside startCountDown, after any previous countdown is cancelled and
     * before the first tick; the default does nothing.
     */
    var start: (() -> Unit) = {}
        set(value) {
            field = value
        }

    /**
     * Invoked on the main thread once the last tick has been displayed and the subscription
     * cleared; it is not called when the stream ends with an error or is cancelled.
     */
    var end: (() -> Unit) = {}
        set(value) {
            field = value
        }


    init {
        // Inflating with this as parent must happen before applyAttributes, because every
        // findViewById below looks up children of that layout.
        View.inflate(context, R.layout.yao_countdown_v118, this)
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.CountDownView)
        // time background
        val timeBg = ta.getResourceId(R.styleable.CountDownView_timeBackground, -1)
        // -1 is the "attribute not set" marker for every resource-id and size attribute read here.
        if (timeBg != -1) {
            findViewById<TextView>(R.id.time_hour).setBackgroundResource(timeBg)
            findViewById<TextView>(R.id.time_minute).setBackgroundResource(timeBg)
            findViewById<TextView>(R.id.time_second).setBackgroundResource(timeBg)
            findViewById<TextView>(R.id.time_millisecond).setBackgroundResource(timeBg)
        }
        // time background color
        val timeBgColor = ta.getResourceId(R.styleable.CountDownView_timeBackgroundColor, -1)
        val timeBgRadius = ta.getDimension(R.styleable.CountDownView_timeBgRadius, 0f)
        // When both are given, this drawable replaces the timeBackground resource set just above.
        if (timeBgColor != -1 || timeBgRadius != 0f) {
            // mutate() keeps the color and radius changes off other users of the default drawable;
            // the one mutated instance is then shared by all four digit views.
            val drawable = ContextCompat.getDrawable(context, R.drawable.yao_countdownview_default_background)?.mutate() as GradientDrawable
            if (timeBgColor != -1) {
                // The attribute is read as a resource id, so it must reference a color resource
                // rather than a literal color value.
                drawable.setColor(ColorStateList.valueOf(ContextCompat.getColor(context, timeBgColor)))
            }
            if (timeBgRadius != 0f) {
                drawable.cornerRadius = timeBgRadius
            }
            findViewById<TextView>(R.id.time_hour).background = drawable
            findViewById<TextView>(R.id.time_minute).background = drawable
            findViewById<TextView>(R.id.time_second).background = drawable
            findViewById<TextView>(R.id.time_millisecond).background = drawable
        }
        // time bg width
        val timeBgWidth = ta.getDimensionPixelSize(R.styleable.CountDownView_timeBgWidth, -1)
        if (timeBgWidth != -1) {
            // Widths are written straight into the existing layout params; since this runs before
            // the first layout pass no requestLayout is needed.
            findViewById<TextView>(R.id.time_hour).layoutParams.width = timeBgWidth
            findViewById<TextView>(R.id.time_minute).layoutParams.width = timeBgWidth
            findViewById<TextView>(R.id.time_second).layoutParams.width = timeBgWidth
            findViewById<TextView>(R.id.time_millisecond).layoutParams.width = timeBgWidth
        }
        // time bg height
        val timeBgHeight = ta.getDimensionPixelSize(R.styleable.CountDownView_timeBgHeight, -1)
        if (timeBgHeight != -1) {
            findViewById<TextView>(R.id.time_hour).layoutParams.height = timeBgHeight
            findViewById<TextView>(R.id.time_minute).layoutParams.height = timeBgHeight
            findViewById<TextView>(R.id.time_second).layoutParams.height = timeBgHeight
            findViewById<TextView>(R.id.time_millisecond).layoutParams.height = timeBgHeight
        }
        // text size
        val textSize = ta.getDimensionPixelSize(R.styleable.CountDownView_timeTextSize, ClipboardHelper.environment.spToPx(11))
        val textSizeInSp = ClipboardHelper.environment.pxToSp(textSize)
        findViewById<TextView>(R.id.time_hour).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeInSp)
        findViewById<TextView>(R.id.time_minute).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeInSp)
        findViewById<TextView>(R.id.time_second).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeInSp)
        findViewById<TextView>(R.id.time_millisecond).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeInSp)
        // text color
        val textColor = ta.getColor(R.styleable.CountDownView_timeTextColor, -1)
        findViewById<TextView>(R.id.time_hour).setTextColor(textColor)
        findViewById<TextView>(R.id.time_minute).setTextColor(textColor)
        findViewById<TextView>(R.id.time_second).setTextColor(textColor)
        findViewById<TextView>(R.id.time_millisecond).setTextColor(textColor)
        // text bold
        val textBold = ta.getBoolean(R.styleable.CountDownView_timeTextBold, true)
        // Only bolding is applied; false leaves whatever typeface the layout gives the views.
        if (textBold) {
            findViewById<TextView>(R.id.time_hour).setTypeface(Typeface.DEFAULT_BOLD)
            findViewById<TextView>(R.id.time_minute).setTypeface(Typeface.DEFAULT_BOLD)
            findViewById<TextView>(R.id.time_second).setTypeface(Typeface.DEFAULT_BOLD)
            findViewById<TextView>(R.id.time_millisecond).setTypeface(Typeface.DEFAULT_BOLD)
        }
        // text padding
        val textPaddingTop = ta.getDimensionPixelSize(R.styleable.CountDownView_timeTextPaddingTop, 0)
        val textPaddingBottom = ta.getDimensionPixelSize(R.styleable.CountDownView_timeTextPaddingBottom, 0)
        // Padding is touched only when one of the values is non-zero, and horizontal padding is
        // then forced to 0.
        if (textPaddingTop != 0 || textPaddingBottom != 0) {
            findViewById<TextView>(R.id.time_hour).setPadding(0, textPaddingTop, 0, textPaddingBottom)
            findViewById<TextView>(R.id.time_minute).setPadding(0, textPaddingTop, 0, textPaddingBottom)
            findViewById<TextView>(R.id.time_second).setPadding(0, textPaddingTop, 0, textPaddingBottom)
            findViewById<TextView>(R.id.time_millisecond).setPadding(0, textPaddingTop, 0, textPaddingBottom)
        }
        // divider
        val divider = ta.getResourceId(R.styleable.CountDownView_timeDivider, -1)
        if (divider != -1) {
            findViewById<ImageView>(R.id.time_divider1).setImageResource(divider)
            findViewById<ImageView>(R.id.time_divider2).setImageResource(divider)
            findViewById<ImageView>(R.id.time_divider3).setImageResource(divider)
        }
        // black or white divider
        if (ta.hasValue(R.styleable.CountDownView_timeDividerBlack)) {
            if (ta.getBoolean(R.styleable.CountDownView_timeDividerBlack, true)) {
                findViewById<ImageView>(R.id.time_divider1).setImageResource(R.mipmap.yao_ic_timer_black)
                findViewById<ImageView>(R.id.time_divider2).setImageResource(R.mipmap.yao_ic_timer_black)
                findViewById<ImageView>(R.id.time_divider3).setImageResource(R.mipmap.yao_ic_timer_black)
            } else {
                findViewById<ImageView>(R.id.time_divider1).setImageResource(R.mipmap.yao_ic_timer_white)
                findViewById<ImageView>(R.id.time_divider2).setImageResource(R.mipmap.yao_ic_timer_white)
                findViewById<ImageView>(R.id.time_divider3).setImageResource(R.mipmap.yao_ic_timer_white)
            }
        }
        // divider margin
        val marginLeft = ta.getDimensionPixelSize(R.styleable.CountDownView_timeDividerMarginLeft, 0)
        val marginTop = ta.getDimensionPixelSize(R.styleable.CountDownView_timeDividerMarginTop, 0)
        val marginRight = ta.getDimensionPixelSize(R.styleable.CountDownView_timeDividerMarginRight, 0)
        val marginBottom = ta.getDimensionPixelSize(R.styleable.CountDownView_timeDividerMarginBottom, 0)
        (findViewById<ImageView>(R.id.time_divider1).layoutParams as LinearLayout.LayoutParams).let {
            it.leftMargin = marginLeft
            it.topMargin = marginTop
            it.rightMargin = marginRight
            it.bottomMargin = marginBottom
        }
        (findViewById<ImageView>(R.id.time_divider2).layoutParams as LinearLayout.LayoutParams).let {
            it.leftMargin = marginLeft
            it.topMargin = marginTop
            it.rightMargin = marginRight
            it.bottomMargin = marginBottom
        }
        (findViewById<ImageView>(R.id.time_divider3).layoutParams as LinearLayout.LayoutParams).let {
            it.leftMargin = marginLeft
            it.topMargin = marginTop
            it.rightMargin = marginRight
            it.bottomMargin = marginBottom
        }

        ta.recycle()
    }

    /**
     * Example: 3,723,456 ms gives hours 1, minutes 123,456 / 60,000 = 2, seconds 3,456 / 1000 = 3
     * and tenths 456 / 100 = 4, shown as "01", "02", "03", "4"; hours are not wrapped at 24 and
     * print three digits from 100.
     */
    private fun setTime(milliseconds: Long) {
        val hours = milliseconds / (60 * 60 * 1000)
        val minutes = (milliseconds - hours * 60 * 60 * 1000) / (60 * 1000)
        val seconds = (milliseconds - hours * 60 * 60 * 1000 - minutes * 60 * 1000) / 1000
        val millisecond = milliseconds % 1000 / 100
        findViewById<TextView>(R.id.time_hour).text = if (hours < 10) "0$hours" else "$hours"
        findViewById<TextView>(R.id.time_minute).text = if (minutes < 10) "0$minutes" else "$minutes"
        findViewById<TextView>(R.id.time_second).text = if (seconds < 10) "0$seconds" else "$seconds"
        findViewById<TextView>(R.id.time_millisecond).text = "$millisecond"
    }

    /**
     * Does nothing when no countdown is running and never calls end.
     */
    fun cancel() {
        disposable?.dispose()
        disposable = null
    }

    /**
     * Equivalent to assigning start and end separately; it has no effect on a countdown already
     * running.
     */
    fun setActions(start: (() -> Unit), end: (() -> Unit)) {
        this.start = start
        this.end = end
    }

    fun startCountDown(milliseconds: Long) {
        // Negative input is ignored without calling either callback; zero still produces one tick
        // showing 00:00:00.0 followed by end.
        if (milliseconds < 0) {
            return
        }
        // Cancelling first ensures an earlier countdown cannot keep writing digits alongside the
        // new one.
        cancel()
        start.invoke()
        // take emits n / 100 + 1 values at 0, 100, 200 ms and so on. For 1,250 ms that is 13 ticks
        // showing 1250 down to 50, so the last shown value is n % 100 rather than exactly zero,
        // and completion follows the 13th tick after about 1.2 s.
        disposable = Flowable.interval(0, 100, TimeUnit.MILLISECONDS)
                .take((milliseconds / 100) + 1)
                // remaining time for each 100 ms tick
                .map { milliseconds - it * 100 }
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .onBackpressureBuffer()
                .subscribe({ setTime(it) }, Consumer<Throwable> { it.printStackTrace() }, Action {
                    // Nulling the finished subscription before calling end lets the end callback
                    // start a new countdown without it being disposed afterwards.
                    cancel()
                    end.invoke()
                })
    }

    /**
     * Follows the same -1 "unset" convention as the XML attribute, leaving the current backgrounds
     * in place.
     */
    fun setTimeBackground(resourceId: Int) {
        if (resourceId != -1) {
            findViewById<TextView>(R.id.time_hour).setBackgroundResource(resourceId)
            findViewById<TextView>(R.id.time_minute).setBackgroundResource(resourceId)
            findViewById<TextView>(R.id.time_second).setBackgroundResource(resourceId)
            findViewById<TextView>(R.id.time_millisecond).setBackgroundResource(resourceId)
        }
    }

    /**
     * Unlike setTimeBackground there is no -1 check, so the id is passed straight to all three
     * divider images.
     */
    fun setTimeColon(resourceId: Int) {
        findViewById<ImageView>(R.id.time_divider1).setImageResource(resourceId)
        findViewById<ImageView>(R.id.time_divider2).setImageResource(resourceId)
        findViewById<ImageView>(R.id.time_divider3).setImageResource(resourceId)

    }

}
