/*
 * Preview image and content container, reachable from an Activity or a Fragment. The Fragment form
 * goes through requireView(), so reading it before the fragment's view exists, or after that view
 * is destroyed, throws.
 */
package kotlinx.android.synthetic.main.user_activity_blueprint_preview

import com.talratra.R
import android.app.Activity
import androidx.fragment.app.Fragment

val Activity.iv_preview: com.common.base.view.GImageView get() = findViewById(R.id.iv_preview)
val Fragment.iv_preview: com.common.base.view.GImageView get() = requireView().findViewById(R.id.iv_preview)
val Activity.rl_content: android.widget.RelativeLayout get() = findViewById(R.id.rl_content)
val Fragment.rl_content: android.widget.RelativeLayout get() = requireView().findViewById(R.id.rl_content)
