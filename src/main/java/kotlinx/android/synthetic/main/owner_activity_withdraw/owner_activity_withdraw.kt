/*
 * Activity properties for the withdraw screen's views. Every read calls findViewById again, so
 * nothing is cached, and a view that is used often is worth keeping in a local. The types are
 * non-null, so a read throws an exception when the shown layout lacks that id.
 */
package kotlinx.android.synthetic.main.owner_activity_withdraw

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.talratra.R

val Activity.et_money: EditText get() = findViewById(R.id.et_money)
val Activity.tv_money_hint: TextView get() = findViewById(R.id.tv_money_hint)
val Activity.iv_close: ImageView get() = findViewById(R.id.iv_close)
val Activity.btn_withdraw: Button get() = findViewById(R.id.btn_withdraw)
val Activity.tv_rest_amount_hint: TextView get() = findViewById(R.id.tv_rest_amount_hint)
val Activity.tv_all: TextView get() = findViewById(R.id.tv_all)
val Activity.tv_name: TextView get() = findViewById(R.id.tv_name)
val Activity.tv_phone: TextView get() = findViewById(R.id.tv_phone)
val Activity.tv_rest_amount: TextView get() = findViewById(R.id.tv_rest_amount)
val Activity.view_alipay: View get() = findViewById(R.id.view_alipay)
