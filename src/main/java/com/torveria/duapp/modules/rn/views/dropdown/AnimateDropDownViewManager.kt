/*
 * Provides the DUMiniDropDown native view, a React container that slides in from above when its
 * open prop becomes true and slides back up when it becomes false. Each child added to it becomes
 * a tappable item. A tap passes through AspectManager's click aspect and then sends topItemClick
 * with the item's index, which the manager exposes to JS as the onItemClick bubbling event.
 */
package com.torveria.duapp.modules.rn.views.dropdown

import android.content.Context
import android.view.View
import app.aspect.AspectManager
import app.rn.bridge.dropdown.DropDownBridge
import app.rn.types.bubblingEventOf
import app.rn.types.emitEvent
import app.rn.types.writableMapOf
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.views.view.ReactViewGroup
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

/** A panel that drops down (slides in from above) when opened and folds up when closed. */
class AnimateDropDownView(context: Context) : ReactViewGroup(context) {
    var duration = 250L

    fun setOpen(open: Boolean) {
        // Cancelling first lets a new call start from wherever a running slide stopped. It also
        // keeps a cancelled close from hiding the panel, because withEndAction runs only when the
        // animation ends normally.
        animate().cancel()
        if (open) {
            visibility = VISIBLE
            // Only a panel resting in place is first moved a full height up. An open call
            // therefore replays the slide from above, while a panel interrupted mid-close
            // continues from where it is.
            if (translationY == 0f) translationY = -height.toFloat()
            animate().translationY(0f).setDuration(duration).start()
        } else {
            // The panel stays visible during the slide, then turns INVISIBLE, which keeps its
            // layout space.
            animate().translationY(-height.toFloat()).setDuration(duration).withEndAction { visibility = INVISIBLE }.start()
        }
    }

    /** Each item (a child view) tells JS when it is tapped; JS closes the panel through its "open" prop. */
    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        child.setOnClickListener(DropDownItemClickListener(this, child))
    }

    class DropDownItemClickListener(private val dropDown: AnimateDropDownView, private val item: View) : View.OnClickListener {
        override fun onClick(v: View) {
            AspectManager.aspectOf().aroundClick(DropDownBridge(arrayOf(this, v, Factory.makeJP(staticPart, this, this, v))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val staticPart: JoinPoint.StaticPart = Factory("AnimateDropDownView.kt", DropDownItemClickListener::class.java).let {
                it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.torveria.duapp.modules.rn.views.dropdown.AnimateDropDownView${'$'}onViewAdded${'$'}1", "android.view.View", "it", "", "void"), 31)
            }

            @JvmStatic
            fun onClickBody(listener: DropDownItemClickListener?, view: View?, joinPoint: JoinPoint?) {
                val dropDown = listener?.dropDown ?: return
                // The index is looked up at tap time, so it follows any reordering; a removed item
                // gives -1 and sends nothing.
                val index = dropDown.indexOfChild(listener.item)
                if (index >= 0) emitEvent(dropDown.context as ReactContext, dropDown.id, EVENT_ITEM_CLICK, writableMapOf("index" to index))
            }
        }
    }

    companion object {
        const val EVENT_ITEM_CLICK = "topItemClick"
    }
}

class AnimateDropDownViewManager : ViewGroupManager<AnimateDropDownView>() {
    override fun getName(): String = "DUMiniDropDown"

    override fun createViewInstance(reactContext: ThemedReactContext): AnimateDropDownView = AnimateDropDownView(reactContext)

    override fun getExportedCustomBubblingEventTypeConstants(): Map<String, Any> =
        mapOf(AnimateDropDownView.EVENT_ITEM_CLICK to bubblingEventOf("onItemClick"))

    @ReactProp(name = "open")
    fun setOpen(view: AnimateDropDownView, open: Boolean) = view.setOpen(open)

    /**
     * When the prop is unset, the duration falls back to 250 ms.
     */
    @ReactProp(name = "duration", defaultInt = 250)
    fun setDuration(view: AnimateDropDownView, duration: Int) { view.duration = duration.toLong() }
}
