/*
 * Points the Backend at the port of the app's Retrofit base address. It signs in through the app's
 * user service, with the code read from the server's store, and saves the token and user id
 * through SPUtils. A YaoShopViewModel built on the Robolectric application then loads the shop and
 * its goods. The test waits for the shop LiveData, checks its invite code against the server's
 * user record, and checks that one to ten goods came back.
 */
package backend

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import com.common.base.rx.RetrofitManager
import com.common.base.utils.SPUtils
import com.talratra.module.owner.view.yaoshop.viewmodel.YaoShopViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import user.service.locator.UserServiceProvider

/** The YAO shop home: its view model loads the signed-in owner's shop and the hot goods from the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class OwnerShopTest {
    @Test
    fun shopHomeLoadsTheOwnersShopAndHotGoods() {
        val server = Backend.start(RetrofitManager.getRetrofit().baseUrl().port())
        try {
            val mobile = "13900000000"
            UserServiceProvider.instance.service.sendCode(mobile).blockingFirst()
            val login = UserServiceProvider.instance.service.verifyCode(mobile, server.store.code(mobile)).blockingFirst().data!!
            SPUtils.put("ytoken", login.ytoken)
            SPUtils.put("yuid", login.yuid)

            val vm = YaoShopViewModel(RuntimeEnvironment.getApplication())
            assertNull(vm.getShopModelLiveData().value)
            vm.loadShopAndGoods()
            // Polls for up to ten seconds, idling the main looper each turn so values posted to
            // LiveData get delivered. If no value arrives, the !! below fails the test.
            val deadline = System.currentTimeMillis() + 10_000
            while (vm.getShopModelLiveData().value == null && System.currentTimeMillis() < deadline) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }

            val shop = vm.getShopModelLiveData().value!!
            assertEquals(server.store.users[login.yuid]!!.inviteCode(), shop.user!!.invite_code)
            val goods = vm.getGoodsListLiveData().value!!
            assertTrue(goods.isNotEmpty() && goods.size <= 10)
        } finally {
            server.stop()
        }
    }
}
