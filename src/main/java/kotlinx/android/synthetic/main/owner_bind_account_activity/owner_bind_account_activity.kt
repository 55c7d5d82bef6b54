/*
 * Shortcuts to the bind account screen's views, each found by id at every read. Its et_name and
 * the reset name screen's et_name look up the same id, and the import decides which one is in
 * scope.
 */
package kotlinx.android.synthetic.main.owner_bind_account_activity

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.talratra.R

val Activity.tv_getCode: TextView get() = findViewById(R.id.tv_getCode)
val Activity.tv_phone_number: TextView get() = findViewById(R.id.tv_phone_number)
val Activity.et_name: EditText get() = findViewById(R.id.et_name)
val Activity.et_mobile: EditText get() = findViewById(R.id.et_mobile)
val Activity.et_code: EditText get() = findViewById(R.id.et_code)
val Activity.btn_ok: Button get() = findViewById(R.id.btn_ok)
