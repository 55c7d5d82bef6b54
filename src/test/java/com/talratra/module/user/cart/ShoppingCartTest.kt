/*
 * Exercises the cart screen end to end against the backend. One shopper is started, and the cart
 * is opened through the router before and after two lines are added through the goods service.
 * Each tap is followed by waiting until the screen shows what the server then holds. Totals are
 * read from the bottom bar, while the remaining lines are read straight from the user service, so
 * the screen and the server are each checked. The backend is stopped in finally whatever the
 * outcome.
 */
package com.talratra.module.user.cart

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.common.yao.model.ShoppingCartModel
import com.common.yao.view.widget.AlertBottomDialog
import com.talratra.module.goods.view.detail.GoodsDetailActivity
import com.talratra.module.user.itemviewbinder.CartIActVB
import com.talratra.module.user.R
import com.talratra.module.user.view.order.OrderPayCartActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppRunner

/** The cart of /home/myCart: its lines and total from the server, selection, quantity, delete, settle, and the empty cart. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp")
class ShoppingCartTest {
    /** The total of the bottom bar (the rows show their own prices under the same id). */
    private fun price(cart: Activity) = (cart.findViewById<View>(R.id.tv_settle)!!.parent as View).findViewById<TextView>(R.id.tv_price)!!.text.toString()

    /** The row showing [title]'s view [id]. */
    private fun row(cart: Activity, title: String, id: Int): View {
        // Only children the RecyclerView has laid out are searched, so the wanted row must be on
        // screen.
        val list = cart.findViewById<RecyclerView>(R.id.rv_cart)!!
        // first throws NoSuchElementException when no laid-out row has that title.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<TextView>(R.id.tv_title)?.text == title }
        return row.findViewById<View>(id)!!
    }

    /** Taps [view] and waits for the cart the server then has (a change reloads it half a second later). */
    private fun tap(view: View) {
        view.performClick()
        // The first pass lets the tap's request finish and the reload scheduled half a second
        // later start, since 600 ms covers that delay.
        Shopper.pass()
        // The second pass lets the reloaded cart arrive and draw before the caller reads prices.
        Shopper.pass()
    }

    @Test
    fun linesSelectionQuantityDeleteAndSettleFollowTheServer() {
        val home = Shopper.start()
        try {
            // Routed to before anything is added, so the empty cart's message can be checked.
            val empty = AppRunner.route(home, "/home/myCart")
            Shopper.pass()
            assertTrue(AppRunner.texts(empty).toString(), "购物车还是空的" in AppRunner.texts(empty))

            Shopper.addToCart("1001", "1001-42", 1)
            Shopper.addToCart("1003", "1003-M", 2)
            // A new cart screen is routed to instead of reusing the empty one, so it loads both
            // new lines.
            val cart = AppRunner.route(home, "/home/myCart")
            Shopper.pass()
            assertTrue(AppRunner.texts(cart).containsAll(listOf("Air Zoom 跑步鞋", "速干运动T恤")))
            // One shoe and two shirts: 699 + 2 × 149 = 997.
            assertEquals("￥997", price(cart))

            tap(row(cart, "速干运动T恤", R.id.view_select))
            // With the shirts deselected only the shoe counts, 997 − 298 = 699.
            assertEquals("￥699", price(cart))
            tap(cart.findViewById<View>(R.id.iv_select_all)!!)
            // Select-all brings the shirts back, giving 997 again.
            assertEquals("￥997", price(cart))
            tap(row(cart, "Air Zoom 跑步鞋", R.id.tv_add))
            // tv_add raises the shoe to 2: 2 × 699 + 298 = 1696.
            assertEquals("￥1696", price(cart))

            // In the mode layout_operation switches to, tv_settle leads to the delete confirmation
            // instead of the order screen.
            tap(cart.findViewById<View>(R.id.layout_operation)!!)
            tap(row(cart, "速干运动T恤", R.id.view_select))
            tap(cart.findViewById<View>(R.id.tv_settle)!!)
            // single() fails if the confirmation dialog isn't shown or more than one is.
            val confirmDelete = (cart as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<AlertBottomDialog>().single()
                .requireView().findViewById<View>(R.id.tv_confirm)!!
            assertTrue(AppRunner.click(cart, "确认"))
            assertNotNull(confirmDelete.getTag(com.talratra.R.id.aspect_click_time)) // the tap ran through the click aspect
            Shopper.pass()
            Shopper.pass()
            // Read from the server, so the check covers the deletion and the earlier quantity
            // change.
            val lines = Shopper.users.getCartList().blockingFirst().data.list.flatMap { it.list }
            // Only the shoe line is left, with its raised quantity of "2".
            assertEquals(listOf("1001" to "2"), lines.map { it.goods_id to it.number })

            // Tapped again so that tv_settle settles the selected line instead of deleting it.
            tap(cart.findViewById<View>(R.id.layout_operation)!!)
            tap(row(cart, "Air Zoom 跑步鞋", R.id.view_select))
            cart.findViewById<View>(R.id.tv_settle)!!.performClick()
            val confirm = AppRunner.follow(cart)
            assertTrue(confirm.toString(), confirm is OrderPayCartActivity)
            // The order screen receives the remaining line's cart_id as the "cart_id" extra.
            assertEquals(lines[0].cart_id, confirm.intent.getStringExtra("cart_id"))

            // a promotion's row (CartIActVB, which this version's cart does not list), put on the cart: 去凑单 opens the promotion's link
            val content = cart.findViewById<ViewGroup>(android.R.id.content)!!
            // The promotion row is built directly from its binder and added to the content view,
            // so AppRunner.click can find 去凑单 on screen.
            val act = CartIActVB().onCreateViewHolder(LayoutInflater.from(cart), content)
            // The href names goods 1003, which the click must open as a goods detail screen.
            act.bind(ShoppingCartModel.CartActModel().apply { href = "app://shop.example/goods/goodsDetail?id=1003" })
            content.addView(act.itemView)
            assertTrue(AppRunner.click(cart, "去凑单"))
            assertTrue(AppRunner.follow(cart) is GoodsDetailActivity)
        } finally {
            // Runs even when an assertion fails, so the next test can start its own backend on the
            // same port.
            Shopper.server.stop()
        }
    }
}
