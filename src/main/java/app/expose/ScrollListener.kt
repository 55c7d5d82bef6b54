/*
 * On each scroll, filters the tracked views and passes the keys of those still showing to one
 * shared recorder.
 */
package app.expose

import android.view.ViewTreeObserver
import com.common.yao.exposure.DefaultRecorder

/** On each scroll, records as exposed the key of every tracked view that now mostly shows. */
class ScrollListener : ViewTreeObserver.OnScrollChangedListener {
    private var recorder: Recorder? = null

    override fun onScrollChanged() {
        val shown = views.entries.filter { !ViewExposureChecker.isMostlyHidden(it.value) }
        if (shown.isEmpty()) return
        // Created once from the first shown view's application context, not from the screen's
        // context, and then reused.
        val r = recorder ?: DefaultRecorder(shown[0].value.context.applicationContext).also { recorder = it }
        shown.forEach { r.addKey(it.key) }
    }
}
