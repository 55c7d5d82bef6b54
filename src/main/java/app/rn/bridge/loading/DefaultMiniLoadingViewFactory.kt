/*
 * Builds a DefaultMiniLoadingView for the ViewCreator callback: createView inflates the default
 * loading layout and shows or hides its home-back icon according to the MiniOption.
 */
package app.rn.bridge.loading

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.torveria.duapp.modules.rn.models.MiniOption
import com.torveria.duapp.modules.rn.widgets.DefaultMiniLoadingView
import com.torveria.duapp.modules.rn_lib.R
import kotlinx.android.synthetic.main.layout_mini_default_loading_view.view.homeBackIv
import rn.mini.host.callback.ViewCreator

class DefaultMiniLoadingViewFactory : ViewCreator<DefaultMiniLoadingView> {
    override fun createView(
        context: Context,
        parent: ViewGroup,
        miniOption: MiniOption
    ): DefaultMiniLoadingView? {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false, so parent only supplies layout params; the layout root must be a
        // DefaultMiniLoadingView or the cast throws.
        val view = inflater.inflate(
            R.layout.layout_mini_default_loading_view,
            parent, false
        ) as DefaultMiniLoadingView
        val imageView = view.homeBackIv
        imageView.visibility = if (miniOption.hideHomeBack()) View.GONE else View.VISIBLE
        return view
    }
}
