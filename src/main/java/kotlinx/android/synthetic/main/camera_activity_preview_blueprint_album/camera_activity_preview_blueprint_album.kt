/*
 * Pairs of getters for the same ids. The Activity form searches the window's content; the Fragment
 * form searches the fragment's root view.
 */
package kotlinx.android.synthetic.main.camera_activity_preview_blueprint_album

import com.talratra.R
import android.app.Activity
import androidx.fragment.app.Fragment

val Activity.tv_confirm: android.widget.TextView get() = findViewById(R.id.tv_confirm)
/**
 * requireView throws IllegalStateException when the fragment has no view, such as before
 * onCreateView returns or after onDestroyView.
 */
val Fragment.tv_confirm: android.widget.TextView get() = requireView().findViewById(R.id.tv_confirm)
val Activity.iv_back: android.widget.ImageView get() = findViewById(R.id.iv_back)
val Fragment.iv_back: android.widget.ImageView get() = requireView().findViewById(R.id.iv_back)
val Activity.tv_choose: android.widget.TextView get() = findViewById(R.id.tv_choose)
val Fragment.tv_choose: android.widget.TextView get() = requireView().findViewById(R.id.tv_choose)
val Activity.ll_content: android.widget.LinearLayout get() = findViewById(R.id.ll_content)
val Fragment.ll_content: android.widget.LinearLayout get() = requireView().findViewById(R.id.ll_content)
val Activity.ll_pics: android.widget.LinearLayout get() = findViewById(R.id.ll_pics)
val Fragment.ll_pics: android.widget.LinearLayout get() = requireView().findViewById(R.id.ll_pics)
/**
 * Only an Activity form exists for viewpager.
 */
val Activity.viewpager: com.talratra.module.camera.PreviewViewPager get() = findViewById(R.id.viewpager)
