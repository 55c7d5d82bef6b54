/*
 * Checks the sale list's remind button against the calendar provider and the server. rows reads
 * every row of a content table, which the test uses to count events and to match reminders to
 * them. Order matters: the first tap is answered with a refusal by hand, and only afterwards are
 * the permissions granted, so the second tap goes through without a prompt.
 */
package com.talratra.module.goods

import android.Manifest
import android.content.pm.PackageManager
import android.provider.CalendarContract
import com.talratra.module.user.cart.Shopper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import start.AppRunner
import java.time.ZoneId

/**
 * The sale list's 提醒我 at 23:00, when the 10:00 session is next: with the calendar permissions refused nothing is written or
 * recorded; granted, the reminder goes into the phone's calendar at the session's start, then to the server, and the card says
 * so, also when the list is opened again; another buyer sees the count.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class SaleReminderTest {
    /**
     * Each row maps column names to string values; generateSequence ends at the first null, after
     * the last row, and use closes the cursor; an empty table gives an empty list.
     */
    private fun rows(table: android.net.Uri): List<Map<String, String?>> =
        RuntimeEnvironment.getApplication().contentResolver.query(table, null, null, null, null)!!.use { c ->
            generateSequence { if (c.moveToNext()) c.columnNames.associateWith { c.getString(c.getColumnIndex(it)) } else null }.toList()
        }

    @Test
    fun remindMeWritesTheCalendarThenTellsTheServer() {
        val home = Shopper.start()
        try {
            val day = Shopper.tomorrowAt(23)
            val list = AppRunner.route(home, "/goods/onsaleList")
            assertTrue(AppRunner.texts(list).toString(), AppRunner.texts(list).containsAll(listOf("Ultraboost 跑鞋", "提醒我", "0人设置")))

            assertTrue(AppRunner.tap(list, "提醒我"))
            val asked = shadowOf(list).lastRequestedPermission
            // Answers the pending request with both permissions denied, one result per requested
            // permission.
            list.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
            Shopper.pass()
            assertEquals(0, rows(CalendarContract.Events.CONTENT_URI).size)
            assertTrue(AppRunner.texts(list).toString(), AppRunner.texts(list).containsAll(listOf("提醒我", "0人设置")))

            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
            assertTrue(AppRunner.tap(list, "提醒我"))
            Shopper.pass()
            val event = rows(CalendarContract.Events.CONTENT_URI).single()
            assertEquals("Ultraboost 跑鞋", event[CalendarContract.Events.TITLE])
            // day is tomorrow at 23:00, so the next 10:00 session starts the following day;
            // DTSTART is that instant in epoch milliseconds, as a string.
            assertEquals(day.plusDays(1).atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli().toString(), event[CalendarContract.Events.DTSTART])
            // Exactly one reminder, tied to the event's _id and set 5 minutes ahead.
            assertEquals(listOf(event["_id"] to "5"), rows(CalendarContract.Reminders.CONTENT_URI).map { it[CalendarContract.Reminders.EVENT_ID] to it[CalendarContract.Reminders.MINUTES] })
            assertEquals("设置提醒成功", ShadowToast.getTextOfLatestToast())
            assertTrue(AppRunner.texts(list).toString(), AppRunner.texts(list).containsAll(listOf("已设提醒", "等待开抢")))
            assertTrue(AppRunner.texts(AppRunner.route(home, "/goods/onsaleList")).containsAll(listOf("已设提醒", "等待开抢")))

            Shopper.signIn("13800000022")
            // The other buyer's list counts the first buyer's reminder.
            assertTrue("1人设置" in AppRunner.texts(AppRunner.route(home, "/goods/onsaleList")))
        } finally {
            Shopper.server.stop()
        }
    }
}
