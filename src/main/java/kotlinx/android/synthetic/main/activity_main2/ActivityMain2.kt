/*
 * Typed shortcuts to an Activity's views. Each getter runs findViewById again on every read, with
 * nothing cached, and casts the result to the declared type.
 */
package kotlinx.android.synthetic.main.activity_main2

import android.app.Activity
import android.widget.TextView
import com.common.base.view.GImageView
import com.talratra.R
import wendu.dsbridge.DWebView

val Activity.retry: TextView get() = findViewById(R.id.retry)
val Activity.goSecond: TextView get() = findViewById(R.id.goSecond)
val Activity.changeTestValue: TextView get() = findViewById(R.id.changeTestValue)
val Activity.error: TextView get() = findViewById(R.id.error)
val Activity.networkerror: TextView get() = findViewById(R.id.networkerror)
val Activity.requesting: TextView get() = findViewById(R.id.requesting)
val Activity.pay: TextView get() = findViewById(R.id.pay)
val Activity.goFragmentActivity: TextView get() = findViewById(R.id.goFragmentActivity)
val Activity.goTest: TextView get() = findViewById(R.id.goTest)
val Activity.imageView: GImageView get() = findViewById(R.id.imageView)
/**
 * webView is read as DWebView; a view with this id of another class makes the read fail with a
 * ClassCastException.
 */
val Activity.webView: DWebView get() = findViewById(R.id.webView)
val Activity.test: TextView get() = findViewById(R.id.test)
