/*
 * Checks the invite code screen shown by route. Submitting an empty code must show no toast and
 * keep the screen open. Submitting Y10001 must start MainActivity and finish the screen.
 */
package com.talratra.module.user

import android.widget.EditText
import com.talratra.module.user.cart.Shopper
import com.talratra.module.user.view.login.InviteCodeActivity
import com.talratra.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import start.AppRunner

/** The invite code screen: 提交 sends nothing for an empty code, and the code Y10001 leads home. */
@RunWith(RobolectricTestRunner::class)
class InviteCodeTest {
    @Test
    fun submitSendsTheCodeAndLeadsHome() {
        val home = Shopper.start()
        try {
            val invite = AppRunner.route(home, "/user/InviteCode") as InviteCodeActivity
            assertTrue(AppRunner.texts(invite).toString(), AppRunner.texts(invite).containsAll(listOf("提交", "跳过")))
            // The toast count is taken before the empty submit, so an equal count afterwards means
            // no toast was shown.
            val toasts = ShadowToast.shownToastCount()
            assertTrue(AppRunner.click(invite, "提交"))
            Shopper.pass()
            assertTrue(ShadowToast.shownToastCount() == toasts && !invite.isFinishing) // no request, so no error either

            invite.findViewById<EditText>(R.id.et_invite)!!.setText("Y10001")
            assertTrue(AppRunner.click(invite, "提交"))
            assertEquals(MainActivity::class.java, AppRunner.follow(invite).javaClass)
            assertTrue(invite.isFinishing)
        } finally {
            Shopper.server.stop()
        }
    }
}
