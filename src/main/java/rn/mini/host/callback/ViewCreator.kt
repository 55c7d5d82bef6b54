/*
 * Creates a view for a mini option inside a parent group; T must be both an Android View and a
 * MiniHostView, and the result may be null.
 */
package rn.mini.host.callback

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.rn.bridge.loading.MiniHostView
import com.torveria.duapp.modules.rn.models.MiniOption

interface ViewCreator<T: View> where T: MiniHostView {
    fun createView(context: Context, parent: ViewGroup, miniOption: MiniOption): T?
}
