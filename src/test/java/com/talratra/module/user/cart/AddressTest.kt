/*
 * Exercises the /home/myAddress list against the test server. Addresses are added, with an empty
 * save refused, and then edited. One is picked by tapping its row, and another by tapping its
 * address block, and each pick must make that address the default and finish the list. Finally one
 * is deleted from its edit form. Results are checked through names(), which reads the server's
 * list rather than the screen.
 */
package com.talratra.module.user.cart

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talratra.module.user.R
import com.talratra.module.user.view.address.EditAddressActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import start.AppRunner

/** The addresses of /home/myAddress: add (empty fields refused), edit, pick one for an order by its row or by its name and address (it becomes the default), delete. */
@RunWith(RobolectricTestRunner::class)
class AddressTest {
    /**
     * Runs the open action and returns the next started activity, failing unless it is
     * EditAddressActivity.
     */
    private fun form(list: Activity, open: () -> Unit): Activity {
        open()
        return AppRunner.follow(list).also { assertTrue(it.toString(), it is EditAddressActivity) }
    }

    /**
     * Fills every field, with only the name changing from call to call, then saves and asserts the
     * form finished. The Shopper.pass calls around the click let the input settle and the save
     * request end.
     */
    private fun save(form: Activity, name: String) {
        form.findViewById<EditText>(R.id.et_name)!!.setText(name)
        form.findViewById<EditText>(R.id.et_mobile)!!.setText("13800000021")
        form.findViewById<EditText>(R.id.et_region)!!.setText("上海市")
        form.findViewById<EditText>(R.id.et_street)!!.setText("中山路1号")
        Shopper.pass()
        assertTrue(AppRunner.click(form, "保存"))
        Shopper.pass()
        assertTrue(form.isFinishing)
    }

    /**
     * Only attached children of the recycler are searched. The first one whose name starts with
     * the given text is returned, and first throws if none matches.
     */
    private fun row(list: Activity, name: String): View {
        val rows = list.findViewById<RecyclerView>(R.id.recycler)!!
        return (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tv_name)!!.text.startsWith(name) }
    }

    /**
     * Each address becomes a pair of its name and its is_default flag, in server order.
     */
    private fun names() = Shopper.users.getAddressList().blockingFirst().data.map { it.name to it.is_default }

    @Test
    fun addressesAreAddedEditedPickedAndDeleted() {
        val home = Shopper.start()
        try {
            val list = AppRunner.route(home, "/home/myAddress")
            assertTrue("暂无收货地址" in AppRunner.texts(list))
            val first = form(list) { AppRunner.click(list, "新增收货地址") }
            // Saving an empty form is refused with a toast and creates nothing.
            assertTrue(AppRunner.click(first, "保存"))
            assertEquals("请填写收货人", ShadowToast.getTextOfLatestToast())
            save(first, "张三")
            Shopper.pass()
            save(form(list) { AppRunner.click(list, "新增收货地址") }, "李四")
            Shopper.pass()
            // The edit renames the address 李四 to 王五, so there are still two, and the first one
            // saved stays the default.
            save(form(list) { row(list, "李四").findViewById<View>(R.id.tv_edit)!!.performClick() }, "王五")
            Shopper.pass()
            assertEquals(listOf("张三" to 1, "王五" to 0), names())

            // Tapping a row picks that address: it becomes the default, the other loses the flag,
            // and the list finishes.
            row(list, "王五").performClick()
            Shopper.pass()
            assertEquals(listOf("张三" to 0, "王五" to 1), names())
            assertTrue(list.isFinishing)

            val again = AppRunner.route(home, "/home/myAddress")
            // Tapping the address block of a row picks it the same way, moving the default back to
            // 张三.
            row(again, "张三").findViewById<View>(R.id.ll_address)!!.performClick()
            Shopper.pass()
            assertEquals(listOf("张三" to 1, "王五" to 0), names())
            assertTrue(again.isFinishing)

            val third = AppRunner.route(home, "/home/myAddress")
            val edit = form(third) { row(third, "王五").findViewById<View>(R.id.tv_edit)!!.performClick() }
            // Deleting from the edit form removes only 王五, and the default stays with 张三.
            assertTrue(AppRunner.click(edit, "删除收货地址"))
            Shopper.pass()
            assertEquals(listOf("张三" to 1), names())
        } finally {
            Shopper.server.stop()
        }
    }
}
