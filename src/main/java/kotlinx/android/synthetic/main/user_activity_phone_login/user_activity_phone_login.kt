/*
 * The phone login screen's input, labels and divider, for an Activity or a Fragment. Each read is
 * a fresh findViewById, and the Fragment reads need a live view through requireView().
 */
package kotlinx.android.synthetic.main.user_activity_phone_login

import com.talratra.R
import android.app.Activity
import androidx.fragment.app.Fragment

/**
 * The non-null type turns a missing view into an exception at the read rather than a null result.
 */
val Activity.et_phone: android.widget.EditText get() = findViewById(R.id.et_phone)
val Fragment.et_phone: android.widget.EditText get() = requireView().findViewById(R.id.et_phone)
val Activity.tv_input_phone: android.widget.TextView get() = findViewById(R.id.tv_input_phone)
val Fragment.tv_input_phone: android.widget.TextView get() = requireView().findViewById(R.id.tv_input_phone)
val Activity.view_phone: android.view.View get() = findViewById(R.id.view_phone)
val Fragment.view_phone: android.view.View get() = requireView().findViewById(R.id.view_phone)
val Activity.tv_phone_go: android.widget.TextView get() = findViewById(R.id.tv_phone_go)
val Fragment.tv_phone_go: android.widget.TextView get() = requireView().findViewById(R.id.tv_phone_go)
val Activity.tv_hello: android.widget.TextView get() = findViewById(R.id.tv_hello)
val Fragment.tv_hello: android.widget.TextView get() = requireView().findViewById(R.id.tv_hello)
