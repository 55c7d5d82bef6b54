package com.torveria.duapp.modules.rn.views.dropdown

import android.content.Context
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.views.view.ReactViewGroup

/** A panel that drops down (slides in from above) when opened and folds up when closed. */
class AnimateDropDownView(context: Context) : ReactViewGroup(context) {
    var duration = 250L

    fun setOpen(open: Boolean) {
        animate().cancel()
        if (open) {
            visibility = VISIBLE
            if (translationY == 0f) translationY = -height.toFloat()
            animate().translationY(0f).setDuration(duration).start()
        } else {
            animate().translationY(-height.toFloat()).setDuration(duration).withEndAction { visibility = INVISIBLE }.start()
        }
    }
}

class AnimateDropDownViewManager : ViewGroupManager<AnimateDropDownView>() {
    override fun getName(): String = "DUMiniDropDown"

    override fun createViewInstance(reactContext: ThemedReactContext): AnimateDropDownView = AnimateDropDownView(reactContext)

    @ReactProp(name = "open")
    fun setOpen(view: AnimateDropDownView, open: Boolean) = view.setOpen(open)

    @ReactProp(name = "duration", defaultInt = 250)
    fun setDuration(view: AnimateDropDownView, duration: Int) { view.duration = duration.toLong() }
}
