/*
 * Gives the owner income by placing an order, marking it paid and confirming receipt. It then
 * binds a payout account on the bind screen with the code the server sent, and withdraws 50 of the
 * 69.9 balance. The code is read from the server's store under a key that joins the user's yuid
 * and the mobile.
 */
package orders

import android.view.View
import android.widget.EditText
import com.common.base.utils.SPUtils
import com.talratra.module.owner.R
import com.talratra.module.owner.view.withdraw.OwnerWithdrawActivity
import com.talratra.module.owner.view.withdraw.OwnerWithdrawDetailActivity
import com.talratra.network.owner.api.OwnerApiService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppRunner
import user.service.locator.UserServiceProvider

/** The owner binds his payout account with the code sent to his phone, then withdraws part of his income. */
@RunWith(RobolectricTestRunner::class)
class OwnerWithdrawTest {
    @Test
    fun ownerBindsAccountByCodeAndWithdraws() {
        val mobile = "13800000106"
        val f = OrderFixture(mobile)
        try {
            val done = f.order() // 699.00: 69.90 income once received
            f.server.store.paid(done)
            // Receipt is confirmed through the service, not the screen, so the income is on the
            // balance before the bind screen opens.
            UserServiceProvider.getService().confirmReceipt(done, "").blockingFirst()
            val bind = AppRunner.route(f.home(), "/owner/bindAccount")
            // The mobile is shown masked, keeping its first three and last four digits:
            // 138****0106.
            assertTrue(AppRunner.texts(bind).contains("138****0106"))
            assertTrue(AppRunner.click(bind, "获取验证码"))
            // the click aspect marks the view of each click that runs through it
            assertTrue(bind.findViewById<View>(R.id.tv_getCode)!!.getTag(R.id.aspect_click_time) is Long)
            bind.findViewById<EditText>(R.id.et_name)!!.setText("张三")
            bind.findViewById<EditText>(R.id.et_mobile)!!.setText("zs@example.com")
            bind.findViewById<EditText>(R.id.et_code)!!.setText(f.server.store.code("owner-bind:${SPUtils.get("yuid", "")}:$mobile"))
            assertTrue(AppRunner.click(bind, "确定"))
            assertTrue(bind.findViewById<View>(R.id.btn_ok)!!.getTag(R.id.aspect_click_time) is Long)

            // Binding opens the withdraw screen, which shows the bound account and the balance.
            val withdraw = AppRunner.follow(bind) as OwnerWithdrawActivity
            assertTrue(AppRunner.texts(withdraw).toString(), AppRunner.texts(withdraw).containsAll(listOf("张三", "zs@example.com", "账户余额¥69.9")))
            withdraw.findViewById<EditText>(R.id.et_money)!!.setText("50")
            assertTrue(AppRunner.click(withdraw, "提现"))
            assertTrue(AppRunner.follow(withdraw) is OwnerWithdrawDetailActivity)
            // 69.90 - 50 leaves 19.90, read back as 1990, the amount in cents.
            assertEquals(1990L, OwnerApiService.instance().getWithdraw().blockingFirst().data!!.rest_amount.toLong())
        } finally {
            f.server.stop()
        }
    }
}
