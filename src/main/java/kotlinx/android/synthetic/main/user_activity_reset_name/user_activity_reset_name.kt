/*
 * Name field, its description and clear icon on the reset name screen, found by id from an
 * Activity or Fragment at every read; et_name shares its id with the bind account screen's
 * property.
 */
package kotlinx.android.synthetic.main.user_activity_reset_name

import com.talratra.R
import android.app.Activity
import androidx.fragment.app.Fragment

val Activity.et_name: android.widget.EditText get() = findViewById(R.id.et_name)
val Fragment.et_name: android.widget.EditText get() = requireView().findViewById(R.id.et_name)
val Activity.tv_desc: android.widget.TextView get() = findViewById(R.id.tv_desc)
val Fragment.tv_desc: android.widget.TextView get() = requireView().findViewById(R.id.tv_desc)
val Activity.iv_clear: android.widget.ImageView get() = findViewById(R.id.iv_clear)
val Fragment.iv_clear: android.widget.ImageView get() = requireView().findViewById(R.id.iv_clear)
