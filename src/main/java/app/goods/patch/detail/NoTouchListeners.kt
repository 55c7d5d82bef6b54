/*
 * @JvmField makes instance a static field, so Java reads it directly with no getter.
 */
package app.goods.patch.detail

import android.view.View
import com.talratra.module.goods.view.detail.ScrollingTouchListener

/** The touch listener that keeps the detail list still while the header scrolls it. */
object NoTouchListeners {
    @JvmField
    val instance: View.OnTouchListener = ScrollingTouchListener
}
