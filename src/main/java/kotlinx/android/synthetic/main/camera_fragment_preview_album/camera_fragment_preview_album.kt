/*
 * Gets the zoomable image view iv_touch from an Activity or from a Fragment's view, searched on
 * each read.
 */
package kotlinx.android.synthetic.main.camera_fragment_preview_album

import com.talratra.R
import android.app.Activity
import androidx.fragment.app.Fragment

val Activity.iv_touch: it.sephiroth.android.library.imagezoom.ImageViewTouch get() = findViewById(R.id.iv_touch)
val Fragment.iv_touch: it.sephiroth.android.library.imagezoom.ImageViewTouch get() = requireView().findViewById(R.id.iv_touch)
