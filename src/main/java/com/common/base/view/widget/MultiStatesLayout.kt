/*
 * Switches a page among content, loading, empty and error views by child id: the three state views
 * are chosen by id, and every other child counts as content and shows only in the content state.
 * state keeps the last value shown, and the error view also serves as the retry button.
 */
package com.common.base.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.common.base.R
import com.common.base.view.base.viewmodel.BaseViewModel

/**
 * Holds a page's content with its loading, empty and error views (children of the base layout) and
 * shows one of them at a time. Every other child is content.
 */
class MultiStatesLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * Children with these ids are state views and never count as content.
     */
    private val stateIds = intArrayOf(R.id.msl_loading, R.id.msl_empty, R.id.msl_error)

    /** Called when the error view is tapped. */
    var onRetryListener: (() -> Unit)? = null

    var state = BaseViewModel.STATE_CONTENT
        private set

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The error view can only be found once the children are inflated, so the retry click is
        // attached here, and the initial content state is applied right after.
        findViewById<View>(R.id.msl_error)?.setOnClickListener { onRetryListener?.invoke() }
        show(state)
    }

    fun show(state: Int, message: String? = null) {
        this.state = state
        val shownId = when (state) {
            BaseViewModel.STATE_LOADING -> R.id.msl_loading
            BaseViewModel.STATE_EMPTY -> R.id.msl_empty
            BaseViewModel.STATE_ERROR, BaseViewModel.STATE_NETWORK_ERROR -> R.id.msl_error
            else -> View.NO_ID
        }
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.visibility = when {
                child.id == shownId -> View.VISIBLE
                child.id in stateIds -> View.GONE
                // Other children show only when no state view was chosen, which is the content
                // state and also any unknown state value.
                shownId == View.NO_ID -> View.VISIBLE
                else -> View.GONE
            }
        }
        if (shownId == R.id.msl_error) {
            // A null message falls back to the state's default text, so showNetworkError always
            // shows the network string.
            findViewById<TextView>(R.id.msl_error)?.text = message ?: context.getString(
                if (state == BaseViewModel.STATE_NETWORK_ERROR) R.string.base_network_error else R.string.base_load_error
            )
        }
    }

    fun showContent() = show(BaseViewModel.STATE_CONTENT)

    fun showLoading() = show(BaseViewModel.STATE_LOADING)

    fun showEmpty() = show(BaseViewModel.STATE_EMPTY)

    fun showError(message: String? = null) = show(BaseViewModel.STATE_ERROR, message)

    fun showNetworkError() = show(BaseViewModel.STATE_NETWORK_ERROR)
}
