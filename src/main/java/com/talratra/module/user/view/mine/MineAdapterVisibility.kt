/*
 * Chooses between two callbacks from the click event stored for the current yuid, running gone or
 * vis once the lookup finishes.
 */
package com.talratra.module.user.view.mine

import com.common.base.utils.SPUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MineAdapterVisibility(private val owner: MineFragmentAdapterProvider) : (() -> Unit, () -> Unit) -> Unit {
    override fun invoke(vis: () -> Unit, gone: () -> Unit) {
        // The coroutine resumes on Dispatchers.Main after withContext, so vis or gone run on the
        // main thread.
        owner.fragment.getViewModel().launchOn(Dispatchers.Main) {
            // the stored record is read off the main thread
            val clickEvent = withContext(Dispatchers.IO) {
                val yuid = SPUtils.get("yuid", "")
                owner.fragment.getViewModel().findClickEvent(yuid)
            }
            // A missing record, or one flagged isInvitePoint, runs gone; any other record runs
            // vis.
            if (clickEvent == null || clickEvent.isInvitePoint) gone() else vis()
        }
    }
}
