/*
 * Slides the card stack automatically: invoke starts a 4-second repeating timer, and each tick
 * runs a 500 ms animation on the recycler view. The subscription goes into the binder's
 * compositeDisposable, so it keeps firing until that container is cleared or disposed. Each call
 * to invoke adds another timer. Each animation sends its frames to SlideUpdateListener, together
 * with the last visible child, and its start and end events to SlideAnimatorListener.
 */
package com.talratra.view.main.viewbinder

import android.animation.ValueAnimator
import com.common.base.rx.SchedulerTransformers
import com.common.view.card.stack.config.CardStackConfig
import com.common.yao.view.widget.OnsaleGestureRecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.talratra.model.MainOnSaleModel
import io.reactivex.Flowable
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

/**
 * 定时轮播
 */
internal class AutoSlideBlock(
    private val view: OnsaleGestureRecyclerView,
    private val item: MainOnSaleModel,
    private val viewBinder: MainHeaderOnSaleV140VB,
    private val holder: MainHeaderOnSaleV140VB.MainHeaderOnsaleV140ViewHolder
) : Function0<Unit> {

    /**
     * When PatchProxy reports the call as supported, the timer is not started at all.
     */
    override fun invoke() {
        if (PatchProxy.proxy(arrayOf<Any>(), this, changeQuickRedirect, false, 11914, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        // The first tick arrives 4 seconds after subscribing, and later ticks follow every 4
        // seconds.
        viewBinder.compositeDisposable.add(Flowable.interval(4L, TimeUnit.SECONDS)
                .compose(SchedulerTransformers.instance.flowableTransformer())
                .subscribe(object : Consumer<Long> {
                    override fun accept(l: Long) {
                        // The tick count l is passed only to PatchProxy and plays no part in the
                        // slide.
                        if (PatchProxy.proxy(arrayOf<Any>(l), this, AutoSlideBlock.changeQuickRedirect, false, 11915, arrayOf<Class<*>>(Long::class.javaObjectType), Void.TYPE).isSupported) {
                            return
                        }
                        // last visible card: capped by the maximum number of visible cards
                        val childAt = view.getChildAt(
                            if (item.goods.size < CardStackConfig.MAX_VISIBLE_COUNT)
                                item.goods.size - 1
                            else CardStackConfig.MAX_VISIBLE_COUNT - 1
                        )

                        // The child index is min(goods.size, MAX_VISIBLE_COUNT) - 1, so 2 goods
                        // give index 1 when the cap is above 2, and empty goods give -1. The Int
                        // runs from 0 down to -slideDistance, so a slideDistance of 300 ends at
                        // -300.
                        ValueAnimator.ofInt(
                            0,
                            -viewBinder.slideDistance
                        ).apply {
                            // At 500 ms, the slide is much shorter than the 4 s gap between ticks.
                            duration = 500
                            addUpdateListener(SlideUpdateListener(this@AutoSlideBlock, childAt))
                            addListener(SlideAnimatorListener(this@AutoSlideBlock))
                            start()
                        }
                    }
                })
        )
    }

    companion object {
        /**
         * Every PatchProxy call in this file reads this static field, including the call inside
         * the anonymous Consumer.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
