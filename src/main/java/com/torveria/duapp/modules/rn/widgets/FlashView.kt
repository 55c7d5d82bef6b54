/*
 * An image view that fades its alpha from 1 to 0.3 and back, 800 ms each way, until
 * setStoped(true). Images load from a URL through Glide. The pulse is cancelled on detach, and
 * reattaching does not restart it.
 */
package com.torveria.duapp.modules.rn.widgets

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide

/** The mini program's image, pulsing while it loads. */
class FlashView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    private val flash = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.3f).apply {
        duration = 800
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
    }

    fun setStoped(stopped: Boolean) {
        if (stopped) {
            flash.cancel()
            alpha = 1f
        } else if (!flash.isStarted) {
            flash.start()
        }
    }

    fun setImageUrl(url: String?) {
        // A null or empty URL leaves the current image in place.
        if (!url.isNullOrEmpty()) Glide.with(this).load(url).into(this)
    }

    override fun onDetachedFromWindow() {
        flash.cancel()
        super.onDetachedFromWindow()
    }
}
