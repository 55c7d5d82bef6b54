/*
 * Registers a view for exposure tracking under a key when the expose_open preference is on. It
 * also holds the shared views registry that ExposeAttachListener fills, plus helpers that hook one
 * scroll listener onto an activity's decor view.
 */
package app.expose

import android.app.Activity
import android.view.View
import com.common.base.utils.SPUtils
import com.common.yao.R
import java.util.WeakHashMap

private val scrollListener = ScrollListener()
private val attchListener = ExposeAttachListener()

internal val views = WeakHashMap<String, View>()

/**
 * 绑定需要曝光的View
 * @param key view唯一id
 */
fun View.attchExposeKey(key: String?) {
    if (!SPUtils.getValue("expose_open", false)
    ) return
    setTag(R.id.expose_id, key)
    // An already attached view gets no new attach callback, so it is registered here.
    if (isAttachedToWindow) {
        attchListener.onViewAttachedToWindow(this)
    }

    // Removing first keeps repeated calls from adding the listener twice.
    removeOnAttachStateChangeListener(attchListener)
    addOnAttachStateChangeListener(attchListener)
}

/**
 * activity绑定滚动监听
 */
private fun addScrollListener(activity: Activity?) {
    activity ?: return
    activity.window.decorView.viewTreeObserver.addOnScrollChangedListener(scrollListener)
}

private fun removeScrollListener(activity: Activity?) {
    if (activity != null) {
        activity.window.decorView.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
    }
    views.clear()
}
