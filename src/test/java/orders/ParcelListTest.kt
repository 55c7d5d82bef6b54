/*
 * Places one cart order of two goods, marks it paid and shipped in two parcels, and opens its
 * parcel list twice: from 查看物流 in my orders and from the logistics row of the order's detail. Both
 * must show the same texts, and the second parcel's row must open its own tracking page.
 */
package orders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talratra.module.user.R
import com.talratra.module.user.view.refund.RefundPackageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.AppRunner

/** An order sent in two parcels: 查看物流 in my orders and in the order's detail lists both; a parcel's link opens its tracking page. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1000dp")
class ParcelListTest {
    @Test
    fun bothParcelsListedFromTheOrderListAndDetailEachWithItsTracking() {
        val f = OrderFixture("13800000104")
        try {
            val order = f.cartOrder("1001" to "1001-42", "1002" to "1002-41")
            // The 2 gives two parcels, numbered YT, then the order number, then -1 or -2.
            f.server.store.paid(order, 2)
            val list = AppRunner.route(f.home(), "/home/myOrder")
            assertTrue(AppRunner.click(list, "查看物流"))
            val parcels = AppRunner.follow(list)
            val shown = AppRunner.texts(parcels)
            assertTrue(shown.toString(), shown.containsAll(listOf("包裹1  圆通速递 YT$order-1", "包裹2  圆通速递 YT$order-2", "Air Zoom 跑步鞋", "Court 板鞋")))
            val rows = parcels.findViewById<RecyclerView>(R.id.recycler)!!
            // Only parcel rows hold a tv_event view; the goods rows between them are dropped, so
            // links[1] is parcel 2.
            val links = (0 until rows.childCount).map { rows.getChildAt(it) }.filter { it.findViewById<View>(R.id.tv_event) != null }
            links[1].performClick()
            assertTrue(AppRunner.follow(parcels).intent.getStringExtra("url")!!.endsWith("static/express/YT$order-2.html"))

            // The list screen is still there under the parcel screen, and its only row is this
            // order.
            list.findViewById<RecyclerView>(R.id.recycler)!!.getChildAt(0).performClick()
            val detail = AppRunner.follow(list)
            detail.findViewById<View>(R.id.view_logistics_info)!!.performClick()
            val fromDetail = AppRunner.follow(detail)
            assertTrue(fromDetail is RefundPackageActivity)
            assertEquals(shown, AppRunner.texts(fromDetail))
        } finally {
            f.server.stop()
        }
    }
}
