package com.talratra.module.user.view.blueprint

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.talratra.module.user.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppRunner

/** A goods' blueprints: the grid of all pictures leads to the user's pager, its thumbnails, text and preview. */
@RunWith(RobolectricTestRunner::class)
class UserBlueprintTest {
    @Test
    fun pictureOfTheGridOpensItsUsersBlueprintWhosePicturesSwitchExpandAndPreview() {
        AppRunner.startBackend()
        val all = AppRunner.route(AppRunner.launch(), "app://shop.example/user/all_blueprint?goods_id=1001")
        assertEquals(AllBlueprintActivity::class.java, all.javaClass)
        assertTrue(AppRunner.texts(all).none { it.contains("SmartRefreshLayout") }) // the grid is the refresh layout's content
        val grid = all.findViewById<RecyclerView>(R.id.rv_blueprint)!!
        // The grid gets view holders only after it is measured and laid out, so this is done at an
        // exact 1080×1920.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        // bp1's two pictures and bp3's one; the second page is empty and ends the list
        assertEquals(3, (all as AllBlueprintActivity).items.count { it is com.talratra.module.user.model.SingleBluePrintModel })
        // The pager opens at 2/2, so position 1 is the second of bp1's two pictures.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val viewer = AppRunner.follow(all)
        assertEquals(UserBlueprintActivity::class.java, viewer.javaClass)

        val page = viewer.findViewById<TextView>(R.id.tv_page)!!
        assertEquals("2/2", page.text.toString())
        // The first thumbnail moves the pager to its first page; settle lets that change reach
        // tv_page.
        viewer.findViewById<LinearLayout>(R.id.ll_pics)!!.getChildAt(0).performClick()
        AppRunner.settle()
        assertEquals("1/2", page.text.toString())
        assertEquals(0, viewer.findViewById<ViewPager>(R.id.vp_pic)!!.currentItem)

        // Tapping the description expands it and shows tv_retract.
        viewer.findViewById<TextView>(R.id.tv_desc)!!.performClick()
        assertEquals(View.VISIBLE, viewer.findViewById<View>(R.id.tv_retract)!!.visibility)
        viewer.findViewById<View>(R.id.tv_retract)!!.performClick()
        assertEquals(View.GONE, viewer.findViewById<View>(R.id.tv_retract)!!.visibility)
        // Retracting hides tv_retract and limits the description to 2 lines.
        assertEquals(2, viewer.findViewById<TextView>(R.id.tv_desc)!!.maxLines)

        val pics = viewer.findViewById<ViewPager>(R.id.vp_pic)!!
        // The first page view of the pager is tapped, and the preview it opens must carry a bp1
        // picture URL.
        pics.getChildAt(0).performClick()
        val preview = AppRunner.follow(viewer)
        assertEquals(BlueprintPreviewActivity::class.java, preview.javaClass)
        assertEquals(true, (preview as BlueprintPreviewActivity).url!!.contains("static/blueprint/bp1-"))
    }
}
