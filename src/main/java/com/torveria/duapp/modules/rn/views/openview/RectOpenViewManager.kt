/*
 * Exposes DURectOpenView, whose open prop animates a clip rectangle around its children over 300
 * ms.
 */
package com.torveria.duapp.modules.rn.views.openview

import android.content.Context
import android.graphics.Canvas
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.views.view.ReactViewGroup

/** A container whose content is revealed by a rectangle opening from its centre. */
class RectOpenView(context: Context) : ReactViewGroup(context) {
    /**
     * A value of 1 shows everything and 0 shows nothing; the view starts fully open.
     */
    private var progress = 1f

    fun setOpen(open: Boolean, duration: Long) {
        // Animating from the current progress lets a reversal partway through continue smoothly.
        val from = progress
        val to = if (open) 1f else 0f
        android.animation.ValueAnimator.ofFloat(from, to).apply {
            this.duration = duration
            addUpdateListener { progress = it.animatedValue as Float; invalidate() }
        }.start()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The clip shrinks equally from each side: with width 200, height 100 and progress 0.5, dx
        // is 50 and dy is 25, which leaves the centre 100 by 50.
        val dx = width * (1 - progress) / 2
        val dy = height * (1 - progress) / 2
        canvas.save()
        canvas.clipRect(dx, dy, width - dx, height - dy)
        super.dispatchDraw(canvas)
        canvas.restore()
    }
}

class RectOpenViewManager : ViewGroupManager<RectOpenView>() {
    override fun getName(): String = "DURectOpenView"

    override fun createViewInstance(reactContext: ThemedReactContext): RectOpenView = RectOpenView(reactContext)

    @ReactProp(name = "open", defaultBoolean = true)
    fun setOpen(view: RectOpenView, open: Boolean) = view.setOpen(open, 300)
}
