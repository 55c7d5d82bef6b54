/*
 * Starts the Backend on the port of the app's Retrofit base address, so services built by the
 * app's providers call it. A goods collect is refused before sign-in. After an SMS login, with the
 * code read from the server's store, the token and user id are saved through SPUtils, and the same
 * collect then answers status 0. The server stops in finally even when an assertion fails.
 */
package backend

import com.common.base.rx.RetrofitManager
import com.common.base.utils.SPUtils
import com.common.yao.http.YaoProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import user.service.locator.UserServiceProvider

/** The app's own services, made by its providers, against the backend stand-in at the app's server address. */
@RunWith(RobolectricTestRunner::class)
class AppServiceTest {
    @Test
    fun phoneLoginByIssuedCodeLetsTheUserCollectGoods() {
        val server = Backend.start(RetrofitManager.getRetrofit().baseUrl().port())
        try {
            // runCatching turns the refused call's error into a failed Result instead of ending
            // the test.
            val refused = runCatching { YaoProvider.getService().addCollect("1001").blockingFirst() }
            assertTrue(refused.isFailure)

            val mobile = "13800000000"
            UserServiceProvider.instance.service.sendCode(mobile).blockingFirst()
            val login = UserServiceProvider.instance.service.verifyCode(mobile, server.store.code(mobile)).blockingFirst().data!!
            SPUtils.put("ytoken", login.ytoken)
            SPUtils.put("yuid", login.yuid)

            assertEquals(0, YaoProvider.getService().addCollect("1001").blockingFirst().status)
        } finally {
            server.stop()
        }
    }
}
