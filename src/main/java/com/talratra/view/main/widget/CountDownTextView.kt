/*
 * Runs a one-second CountDownTimer owned by a text view. Starting again cancels the old timer, and
 * detaching from the window cancels it too, so callbacks stop once the view is gone.
 */
package com.talratra.view.main.widget

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A text view that counts down to an end time: each second it hands the time left ("HH:mm:ss") to onTick, then calls onEnd. */
class CountDownTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    private var timer: CountDownTimer? = null

    fun startCountDown(millis: Long, onTick: (String) -> Unit, onEnd: () -> Unit) {
        timer?.cancel()
        // The first value is shown at once, before the timer's first tick.
        onTick(format(millis))
        timer = object : CountDownTimer(millis, 1000L) {
            override fun onTick(left: Long) = onTick(format(left))
            override fun onFinish() = onEnd()
        }.start()
    }

    private fun format(millis: Long): String {
        // Rounds up to whole seconds: 1001 ms gives 2 and "00:00:02", and 3661000 ms gives
        // "01:01:01". Hours are not wrapped, so 90000 s shows "25:00:00".
        val s = (millis + 999) / 1000
        return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        timer?.cancel()
    }
}
