/*
 * Drives the app as one signed-in shopper for the cart tests. start brings up the backend on the
 * port the app's Retrofit base URL already uses, accepts the welcome consent, follows to the home
 * screen and signs in. The backend is kept in server, which signIn, tomorrowAt and the tests'
 * cleanup all read, so start must run before any of them. signIn and addToCart block on their
 * service calls, and pass then runs the main looper so the screens catch up with what those calls
 * changed.
 */
package com.talratra.module.user.cart

import android.app.Activity
import android.os.Looper
import app.goods.service.GoodsServiceProvider
import backend.Backend
import com.common.base.rx.RetrofitManager
import org.robolectric.Shadows.shadowOf
import start.AppRunner
import user.service.locator.UserServiceProvider
import user.session.UserSession
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/** A shopper of the cart and order tests: the app opened from its launcher to the home screen, signed in against the stand-in backend. */
object Shopper {
    /**
     * Set only by start; reading it before start throws UninitializedPropertyAccessException.
     */
    lateinit var server: Backend
    /**
     * A getter, so every use asks the provider again instead of keeping one service fetched
     * earlier.
     */
    val users get() = UserServiceProvider.getService()

    fun start(mobile: String = "13800000021"): Activity {
        // Listening on the base URL's own port lets the app's requests reach this backend without
        // changing the app's configuration.
        server = Backend.start(RetrofitManager.getRetrofit().baseUrl().port())
        val welcome = AppRunner.launch()
        // check throws IllegalStateException when the consent button can't be clicked, which stops
        // the test before any sign-in.
        check(AppRunner.click(welcome, "同意并继续"))
        val home = AppRunner.follow(welcome)
        signIn(mobile)
        return home
    }

    /** Signs [mobile] in by its SMS code, as the app stores a session (again after the stand-in's clock has moved past its session). */
    fun signIn(mobile: String = "13800000021") {
        users.sendCode(mobile).blockingFirst()
        // The code is read from the server's store instead of an SMS, and the returned login data
        // is saved as the session that later requests carry.
        UserSession.save(users.verifyCode(mobile, server.store.code(mobile)).blockingFirst().data)
    }

    /** Moves the stand-in's clock to [hour]:00 tomorrow and signs in again, as the session has run out by then; returns that day. */
    fun tomorrowAt(hour: Int): LocalDate {
        val zone = ZoneId.systemDefault()
        // Tomorrow is taken from the server's clock, not the device's, so the two can't disagree
        // about the day.
        val day = LocalDate.ofInstant(Instant.ofEpochMilli(server.store.now()), zone).plusDays(1)
        // Advances by the gap from now to hour:00 of that day; at 22:30 with hour 10 that is 11.5
        // hours, or 41,400,000 ms.
        server.store.advance(day.atTime(hour, 0).atZone(zone).toInstant().toEpochMilli() - server.store.now())
        signIn()
        return day
    }

    fun addToCart(goodsId: String, skuId: String, num: Int) {
        GoodsServiceProvider.service.addCart(mapOf("goods_id" to goodsId, "sku_id" to skuId, "num" to num.toString())).blockingFirst()
    }

    /** Lets [ms] of the app's time pass (delayed work runs, clicks are no longer repeats), lets its requests finish and its screens draw. */
    fun pass(ms: Long = 600) {
        // idleFor runs the main-looper tasks due within ms, so delayed work of up to 600 ms by
        // default gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        AppRunner.settle()
        // A second short idle and settle pick up work posted by the responses that the first
        // settle let finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        AppRunner.settle()
    }
}
