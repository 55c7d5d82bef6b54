/*
 * Prepares a refused blueprint entirely through the user service and the backend's store, then
 * checks the screens. It signs in by code, writes the tokens to SPUtils, posts a blueprint and
 * marks it refused with a reason. The list screen is opened by route and its first row opens the
 * edit screen, which must show that reason. Sending again leads to the success screen, and the
 * server's list is read once more to confirm the same comments_id now has status "0".
 */
package com.talratra.module.user.view.blueprint

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.common.base.rx.RetrofitManager
import com.common.base.utils.SPUtils
import com.talratra.module.user.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppRunner
import user.service.locator.UserServiceProvider

/** My blueprints: the list from the server; a refused one opens with its reason and is sent again. */
@RunWith(RobolectricTestRunner::class)
class MyBlueprintTest {
    @Test
    fun refusedBlueprintOfMyListIsEditedAndSentAgain() {
        val server = Backend.start(RetrofitManager.getRetrofit().baseUrl().port())
        try {
            val service = UserServiceProvider.instance.service
            service.sendCode("13800000002").blockingFirst()
            val login = service.verifyCode("13800000002", server.store.code("13800000002")).blockingFirst().data!!
            // The ytoken and yuid keys are written before any screen is opened, so the screens
            // below start with them already stored.
            SPUtils.put("ytoken", login.ytoken)
            SPUtils.put("yuid", login.yuid)
            // The picture path is built from serverUrl, so it points at the same backend.
            val sent = service.sendBlueprint(mapOf("goods_id" to "1005", "score" to "3", "comments" to "一般", "img" to RetrofitManager.serverUrl() + "static/upload/a.jpg"))
                .blockingFirst().data!!
            // Marks the blueprint as not passed with the reason 图片模糊, which the edit screen must
            // show later.
            server.store.review(sent.comments_id, false, "图片模糊")

            val mine = AppRunner.route(AppRunner.launch(), "/user/my_blueprint")
            assertEquals(MyBlueprintActivity::class.java, mine.javaClass)
            assertTrue(AppRunner.texts(mine).containsAll(listOf("一般", "审核不通过")))
            val list = mine.findViewById<RecyclerView>(R.id.rv_blueprint)!!
            // A RecyclerView creates view holders only once it is measured and laid out, so this
            // is done at an exact 1080×1920 before asking for position 0.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            val edit = AppRunner.follow(mine) as SendBlueprintActivity
            assertTrue(AppRunner.texts(edit).contains("图片模糊"))
            assertEquals(false, AppRunner.texts(edit).contains("发布")) // a refused blueprint is shown, not sent

            assertTrue(AppRunner.click(edit, "重新编辑"))
            AppRunner.click(edit, "发布")
            // The longer wait of 20,000 covers the upload and the send before the success screen
            // opens.
            assertEquals(SendBlueprintSuccessActivity::class.java, AppRunner.follow(edit, 20_000).javaClass)
            val again = service.getMyBlueprints(mapOf("page" to "1")).blockingFirst().data!!.list!!
            // Exactly one entry is left and it keeps the old comments_id, so the blueprint was
            // sent again and not added as a new one.
            assertEquals(listOf(sent.comments_id to "0"), again.map { it.comments_id to it.status })
        } finally {
            server.stop()
        }
    }
}
