/*
 * Starts BlueprintAlbumActivity directly over a fake media provider of three pictures, with a
 * limit of two, and waits for its list to fill. It then taps the choose marks on the grid to check
 * three things: the limit, the renumbering after a picture is unchosen, and the order of the URIs
 * handed back. After every tap the grid is measured and laid out again, so the view holders show
 * the new numbers before the next lookup.
 */
package com.talratra.module.camera

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The blueprint album lists the phone's pictures, numbers the ones chosen and hands them back in order. */
@RunWith(RobolectricTestRunner::class)
class BlueprintAlbumTest {

    /** The phone's picture store: three pictures, two of them in one folder. */
    class Media : ContentProvider() {
        override fun onCreate() = true
        /**
         * Rows come back as _id 3, 2, 1, and the grid follows this order: position 0 is _id 3,
         * position 1 is _id 2 and position 2 is _id 1.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
                MatrixCursor(arrayOf("_id", "_data")).apply {
                    addRow(arrayOf<Any>(3, "/sdcard/DCIM/Camera/c.jpg"))
                    addRow(arrayOf<Any>(2, "/sdcard/Pictures/b.jpg"))
                    addRow(arrayOf<Any>(1, "/sdcard/DCIM/Camera/a.jpg"))
                }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    @Test
    fun chosenPicturesAreNumberedAndReturnedInOrder() {
        Robolectric.setupContentProvider(Media::class.java, "media")
        val intent = Intent(RuntimeEnvironment.getApplication(), BlueprintAlbumActivity::class.java)
                .putExtra("choose_num", 2).putExtra("send_blueprint_add", true)
        val activity = Robolectric.buildActivity(BlueprintAlbumActivity::class.java, intent).setup().get()
        // Up to 100 rounds idle the main looper, sleeping 20 ms in each round while fewer than
        // three pictures have arrived, which gives the load time to finish.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.datas.size < 3) Thread.sleep(20)
        }
        assertEquals(3, activity.datas.size)
        assertEquals(3, BlueprintAlbumActivity.peekListFloders(activity).size) // all, camera, pictures
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler)!!
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)
        // Taps the choose mark at a position, then lays the grid out again so that the next lookup
        // sees rebound holders; returns the mark it tapped.
        fun choose(position: Int): TextView {
            val tv = recycler.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.tv_choose)!!
            tv.performClick()
            recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            recycler.layout(0, 0, 1080, 1920)
            return tv
        }
        choose(0)
        choose(1)
        choose(2) // a third is refused: only two may be chosen
        val confirm = activity.findViewById<TextView>(R.id.tv_confirm)!!
        // The label shows chosen over allowed: 2/2, because the third pick was refused.
        assertEquals("下一步 (2/2)", confirm.text.toString())
        choose(0) // unchosen: the second becomes the first
        // Unchoosing _id 3 leaves _id 2 as the only pick, renumbered from 2 to 1.
        assertEquals(listOf("1"), activity.peekAlbumBinder().selectedList.map { it.choose_num.toString() })
        // Position 2 is _id 1, which now takes number 2.
        choose(2)
        confirm.performClick()
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // URIs come back in pick order, _id 2 then _id 1, which is not the grid order.
        assertEquals(listOf("content://media/external/images/media/2", "content://media/external/images/media/1"),
                result.resultIntent.getStringArrayListExtra("blueprint_uris"))
    }
}
