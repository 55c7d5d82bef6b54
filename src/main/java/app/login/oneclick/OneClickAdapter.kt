/*
 * Wires click listeners onto the app's views inside the carrier login page once, at construction.
 * Every lookup is optional, so a layout lacking an id simply gets no listener there.
 */
package app.login.oneclick

import android.view.View
import android.widget.ImageView
import com.talratra.R
import kotlin.jvm.internal.Ref

/**
 * The app's own views on the carrier's one-click login page: back, login (passed on to the carrier's
 * [agreeButton] once the agreement is ticked), other phone, the agreements and the tick box. The
 * carrier SDK shows that page; its stand-in refuses before any page exists.
 */
class OneClickAdapter(page: View, @JvmField val agreeButton: View?, operatorUrl: String) {
    @JvmField
    val checkBox: ImageView? = page.findViewById(R.id.iv_login_agree)

    init {
        // UrlClickListener takes the url inside a Ref.ObjectRef holder.
        val url = Ref.ObjectRef<String>().apply { element = operatorUrl }
        page.findViewById<View>(R.id.iv_back)?.setOnClickListener(FinishAuthClickListener)
        // Receives the adapter itself, which gives it checkBox and agreeButton.
        page.findViewById<View>(R.id.tv_login)?.setOnClickListener(AgreementClickListener(this))
        page.findViewById<View>(R.id.tv_other_login)?.setOnClickListener(OtherPhoneClickListener)
        page.findViewById<View>(R.id.tv_agreement)?.setOnClickListener(UserAgreementClickListener)
        page.findViewById<View>(R.id.tv_privacy)?.setOnClickListener(PrivacyClickListener)
        page.findViewById<View>(R.id.tv_agree)?.setOnClickListener(UrlClickListener(url))
        // The tick box and its listener share one view reference.
        checkBox?.setOnClickListener(ToggleClickListener(checkBox))
    }
}
