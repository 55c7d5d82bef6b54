/*
 * Tracks which tagged views are attached to a window, mapping each non-empty String expose_id tag
 * to its view in the shared views map.
 */
package app.expose

import android.text.TextUtils
import android.view.View
import com.common.yao.R

/**
 * 需要曝光的view关联
 */
class ExposeAttachListener : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View?) {
        val tag = v?.getTag(R.id.expose_id)
        if (tag is String && !TextUtils.isEmpty(tag)) {
            views[tag] = v
        }
    }

    override fun onViewDetachedFromWindow(v: View?) {
        val tag = v?.getTag(R.id.expose_id)
        if (tag is String && !TextUtils.isEmpty(tag)) {
            // Removal is by tag, so it drops whichever view currently holds that tag.
            views.remove(tag)
        }
    }
}
