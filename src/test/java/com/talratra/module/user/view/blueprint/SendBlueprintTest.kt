/*
 * Walks the blueprint-sending screen through its checks. An 8×8 JPEG is written to the cache, and
 * the screen is opened through ARouter with one URI to a file that doesn't exist followed by that
 * photo. Before each later 发布 tap the system clock moves a second, so the click aspect doesn't
 * drop the tap. A missing score and then missing text each raise a toast; with both filled in, the
 * missing file's upload fails and shows cl_fail. After that picture is deleted the send succeeds,
 * and the server's list and the viewer screen are checked.
 */
package com.talratra.module.user.view.blueprint

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import backend.Backend
import com.alibaba.android.arouter.launcher.ARouter
import com.common.base.rx.RetrofitManager
import com.common.base.utils.SPUtils
import com.talratra.module.user.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import start.AppRunner
import user.service.locator.UserServiceProvider
import java.io.File
import java.time.Duration

/** Sending a blueprint from the pictures the album hands on: refused while incomplete, retried after a failed upload. */
@RunWith(RobolectricTestRunner::class)
class SendBlueprintTest {
    @Test
    fun blueprintIsRefusedUntilCompleteThenSentAfterAFailedUploadAndLeadsToTheUsersBlueprints() {
        val server = Backend.start(RetrofitManager.getRetrofit().baseUrl().port())
        try {
            UserServiceProvider.instance.service.sendCode("13800000001").blockingFirst()
            val login = UserServiceProvider.instance.service.verifyCode("13800000001", server.store.code("13800000001")).blockingFirst().data!!
            SPUtils.put("ytoken", login.ytoken)
            SPUtils.put("yuid", login.yuid)
            val photo = File(RuntimeEnvironment.getApplication().cacheDir, "photo.jpg")
            // A real JPEG is written so that this picture is a file that can be read and uploaded,
            // unlike the first URI.
            photo.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
            val start = AppRunner.launch()
            ARouter.getInstance().build("/user/send_blueprint").withString("goods_id", "1001").withString("order_number", "o1")
                .withStringArrayList("blueprint_uris", arrayListOf("file:///nowhere/gone.jpg", "file://" + photo.path)).navigation(start)
            val send = AppRunner.follow(start) as SendBlueprintActivity

            assertTrue(AppRunner.click(send, "发布"))
            assertEquals("请给商品打分", ShadowToast.getTextOfLatestToast())
            // Child index 3 is the fourth choice, which sets score to "4".
            send.findViewById<LinearLayout>(R.id.ll_comment)!!.getChildAt(3).performClick()
            assertEquals("4", send.score)
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // past the click aspect's repeat guard
            AppRunner.click(send, "发布")
            assertEquals("请填写晒图内容", ShadowToast.getTextOfLatestToast())

            send.findViewById<EditText>(R.id.et_comment)!!.setText("很合脚")
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // past the click aspect's repeat guard
            AppRunner.click(send, "发布")
            // Gives the upload attempts time to run before cl_fail is checked.
            AppRunner.settle(40)
            assertEquals(View.VISIBLE, send.findViewById<View>(R.id.cl_fail)!!.visibility) // the missing picture failed to upload
            // Tapping the failure view hides it again.
            send.findViewById<View>(R.id.cl_fail)!!.performClick()
            assertEquals(View.GONE, send.findViewById<View>(R.id.cl_fail)!!.visibility)

            val pictures = send.findViewById<RecyclerView>(R.id.rv_blueprint)!!
            // Measured and laid out at an exact size so the picture rows get view holders and
            // sizes.
            pictures.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            pictures.layout(0, 0, 1080, 1920)
            val delete = pictures.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_delete)!!
            // A nonzero size and isShown make sure the delete icon can be tapped as a user would,
            // not only clicked in code.
            assertTrue(delete.isShown && delete.width > 0 && delete.height > 0)
            delete.performClick()
            // Deleting position 0 leaves only the written photo's URI.
            assertEquals(listOf("file://" + photo.path), send.blueprintUris)
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // past the click aspect's repeat guard
            AppRunner.click(send, "发布")
            val success = AppRunner.follow(send, 20_000)
            assertEquals(SendBlueprintSuccessActivity::class.java, success.javaClass)

            val mine = UserServiceProvider.getService().getMyBlueprints(mapOf("page" to "1")).blockingFirst().data!!.list!!
            // One blueprint, with status "0", now exists for this user on the server.
            assertEquals(listOf("0"), mine.map { it.status })
            assertEquals("很合脚", mine[0].comments)
            // Approved before 查看晒图 is tapped, so the viewer loads it after the approval.
            server.store.review(mine[0].comments_id, true, "")
            AppRunner.click(success, "查看晒图")
            val viewer: Activity = AppRunner.follow(success)
            assertEquals(UserBlueprintActivity::class.java, viewer.javaClass)
            assertTrue(AppRunner.texts(viewer).contains("很合脚"))
        } finally {
            server.stop()
        }
    }
}
