package com.talratra.module.goods

import android.content.Intent
import backend.Backend
import com.common.base.rx.RetrofitManager
import com.talratra.module.goods.view.onsale.OnSaleListActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import start.AppRunner
import java.time.LocalDate
import java.time.ZoneId

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class OnsaleListTest {
    @Test
    fun theRunningSessionsCardsShowTheShareSold() {
        val server = Backend.start(RetrofitManager.getRetrofit().baseUrl().port())
        try {
            // noon: the 10:00 session runs, the 22:00 one is next
            val noon = LocalDate.now().plusDays(1).atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
            server.store.advance(noon - server.store.now())
            val screen = AppRunner.open(Intent(RuntimeEnvironment.getApplication(), OnSaleListActivity::class.java))
            val texts = AppRunner.texts(screen)
            assertEquals(listOf("10:00\n抢购中", "22:00\n即将开始"), texts.filter { it.contains("\n") })
            assertEquals(texts.toString(), listOf("96% | 已抢150件", "96% | 已抢95件"), texts.filter { it.contains("已抢") })
        } finally {
            server.stop()
        }
    }
}
