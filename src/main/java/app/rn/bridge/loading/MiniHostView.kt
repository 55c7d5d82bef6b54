/*
 * The host pushes load states into the view and registers close and retry callbacks on it.
 */
package app.rn.bridge.loading

import com.torveria.duapp.modules.rn.utils.MiniError
import com.torveria.duapp.modules.rn.widgets.MiniLoadState

/** The view shown over a mini program while its bundle loads (loading, failed with retry, gone). */
interface MiniHostView {
    fun updateLoadState(state: MiniLoadState, error: MiniError?)
    /**
     * Forwards to updateLoadState, with a null error unless one is given.
     */
    fun setLoadState(state: MiniLoadState, error: MiniError? = null) = updateLoadState(state, error)
    fun setImageUrl(imageUrl: String?)
    fun setOnCloseListener(listener: () -> Unit)
    fun setOnRetryListener(listener: () -> Unit)
}
