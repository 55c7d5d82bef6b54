/*
 * Drives the service that YaoProvider builds against an OkHttp MockWebServer bound to the host and
 * port of RetrofitManager's base URL, so the real client stack handles every queued reply. Each
 * test queues JSON replies with answer and makes a blocking call. It then reads the recorded
 * requests back with takeRequest, in the order they were sent. The tests cover three things: the
 * shared query parameters and the login cookie, the token refresh and retry after an expired-login
 * status, and how the outer and inner statuses become a ServerException.
 */
package com.common.yao.http

import com.common.base.http.RetrofitException
import com.common.base.rx.RetrofitManager
import com.common.base.utils.SPUtils
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress
import java.net.ServerSocket

/**
 * A service made by YaoProvider, against a local server at the app's address setting.
 */
@RunWith(RobolectricTestRunner::class)
class YaoProviderTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own server, and stop shuts
     * it down afterwards.
     */
    private val server = MockWebServer()

    @Before
    fun start() {
        // Sets yao.server to a free local address only when the property is unset, so a value
        // given from outside is kept.
        if (System.getProperty("yao.server") == null) {
            // Port 0 makes the OS pick a free port; use closes the probe socket so the mock server
            // can bind that port afterwards.
            val port = ServerSocket(0).use { it.localPort }
            System.setProperty("yao.server", "http://127.0.0.1:$port/")
        }
        // The server binds to exactly the host and port the Retrofit base URL names, because the
        // service sends its calls there; any other port would leave those calls unanswered.
        val base = RetrofitManager.getRetrofit().baseUrl()
        server.start(InetAddress.getByName(base.host()), base.port())
    }

    @After
    fun stop() = server.shutdown()

    /**
     * Replies are served one per request, in the order they were queued; MockResponse defaults to
     * status 200, so only the JSON status fields vary.
     */
    private fun answer(json: String) = server.enqueue(MockResponse().setBody(json))

    @Test
    fun requestCarriesCommonParametersAndLoginCookie() {
        SPUtils.put("ytoken", "t1")
        SPUtils.put("yuid", "u1")
        answer("""{"status":0,"msg":"","data":{"status":0,"msg":"收藏成功"}}""")

        // blockingFirst waits for the call to emit, so the request has already been recorded when
        // the asserts below read it.
        val bean = YaoProvider.getService().addCollect("g1").blockingFirst()

        // The bean carries the inner data's msg, not the outer msg, which is empty in this reply.
        assertEquals("收藏成功", bean.msg)
        val request = server.takeRequest()
        val url = request.requestUrl
        assertEquals("/app_user/collectAdd/v1.0", url.encodedPath())
        // The call passes only a goods id, yet these parameters appear on the URL, so they are
        // added to every request.
        listOf("channel", "clientCode", "_platform", "timestamp", "v").forEach {
            assertNotNull("query parameter $it", url.queryParameter(it))
        }
        // The timestamp is rounded down to the hour.
        assertEquals(0L, url.queryParameter("timestamp")!!.toLong() % (60 * 1000L))
        // The goods id travels as a form-encoded body, not in the query.
        assertEquals("goods_id=g1", request.body.readUtf8())
        // The cookie comes from the stored ytoken and yuid: each name gets an underscore prefix,
        // and the pairs are joined by a semicolon with no space.
        assertEquals("_ytoken=t1;_yuid=u1", request.getHeader("Cookie"))
    }

    @Test
    fun expiredTokenIsRefreshedAndTheRequestRetried() {
        SPUtils.put("ytoken", "old")
        SPUtils.put("yuid", "u1")
        SPUtils.put("auto_login_ytoken", "auto1")
        // Outer status -5 marks an expired login; the next two replies answer the refresh call and
        // then the retried call, in that order.
        answer("""{"status":-5,"msg":"登录过期","data":{"status":0,"msg":""}}""")
        // The new ytoken, yuid and auto-login token sit two levels down, inside data.data.
        answer("""{"status":0,"msg":"","data":{"status":0,"msg":"","data":{"ytoken":"new","yuid":"u2","auto_login_ytoken":"auto2"}}}""")
        answer("""{"status":0,"msg":"","data":{"status":0,"msg":"ok"}}""")

        val bean = YaoProvider.getService().addCollect("g1").blockingFirst()

        assertEquals("ok", bean.msg)
        // The first attempt still carries the old cookie.
        assertEquals("_ytoken=old;_yuid=u1", server.takeRequest().getHeader("Cookie"))
        val refresh = server.takeRequest()
        // The refresh is a separate request to the refreshToken path, sent with the appRefresh
        // header and with the stored auto-login token as its body.
        assertTrue(refresh.path, refresh.path.startsWith("/app_general/refreshToken/v1.0?"))
        assertEquals("refreshToken", refresh.getHeader("appRefresh"))
        assertEquals("auto_login_ytoken=auto1", refresh.body.readUtf8())
        // The retry is sent with a cookie built from the refreshed tokens, and those tokens have
        // also been written back to SPUtils.
        assertEquals("_ytoken=new;_yuid=u2", server.takeRequest().getHeader("Cookie"))
        assertEquals("new", SPUtils.get("ytoken", ""))
        assertEquals("auto2", SPUtils.get("auto_login_ytoken", ""))
    }

    @Test
    fun serverStatusesBecomeServerErrors() {
        // Outer status -2 becomes a common error with code YAO_UNLOGIN.
        answer("""{"status":-2,"msg":"未登录","data":{"status":0,"msg":""}}""")
        // Outer status 0 with inner status 3 becomes a business error that carries the inner code
        // and msg and is not marked common.
        answer("""{"status":0,"msg":"","data":{"status":3,"msg":"已收藏"}}""")

        val common = failure { YaoProvider.getService().addCollect("g1").blockingFirst() }
        assertEquals(YaoErrorCode.YAO_UNLOGIN, common.code)
        assertTrue(common.commonError)
        val business = failure { YaoProvider.getService().addCollect("g1").blockingFirst() }
        assertEquals(3, business.code)
        assertEquals("已收藏", business.message)
        assertFalse(business.commonError)
    }

    /**
     * Runs call and returns the ServerException it throws; any other exception propagates, and a
     * normal return fails with an AssertionError, which the catch does not swallow.
     */
    private fun failure(call: () -> Unit): RetrofitException.ServerException =
        try {
            call(); throw AssertionError("no error")
        } catch (e: RetrofitException.ServerException) {
            e
        }
}
