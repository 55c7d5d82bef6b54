/*
 * Adds and removes reminder events through the Android calendar content provider, using provider
 * URIs picked once by platform level in the static block. addEventReminder first gets a calendar
 * id, reusing an existing calendar or creating a local one. It then reuses a matching event
 * instance in the start–end window or inserts a new event. Last, it attaches an alert reminder to
 * that event id. Each stage that fails stops the chain and reports its own status to the optional
 * listener. deleteEvent scans every event in the provider and deletes those matching title,
 * description and start time.
 */
package com.common.yao.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * ClassName:  CalendarUtils
 */

public class CalendarUtils {
    /**
     * These values are written only when createCalendar builds a new calendar; accountName also
     * fills the owner account and the sync-adapter query parameter.
     */
    private static String calendarName = "XXXX";
    private static String accountName = "XXXX";
    private static String accountType = "XXXXX";
    private static String displayName = "XXXXX";
    /**
     * The three provider URIs are filled by the static block below and read by every method that
     * talks to the provider.
     */
    private static String calendarsUri;
    private static String eventsUri;
    private static String remindersUri;

    static {
        // At FROYO and above the com.android.calendar authority is used; older platforms get the
        // bare calendar authority.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            calendarsUri = "content://com.android.calendar/calendars";
            eventsUri = "content://com.android.calendar/events";
            remindersUri = "content://com.android.calendar/reminders";
        } else {
            calendarsUri = "content://calendar/calendars";
            eventsUri = "content://calendar/events";
            remindersUri = "content://calendar/reminders";
        }
    }

    /*
     * 需要添加permissions
     * <!--向日历添加事件-->
     * <uses-permission android:name="android.permission.WRITE_CALENDAR" />
     * <uses-permission android:name="android.permission.READ_CALENDAR" />
     * */
    public interface onCalendarRemindListener {
        void onSuccess();

        void onError(Status status);

        /**
         * _CALENDAR_ERROR means no calendar id could be found or created, and _EVENT_ERROR means
         * the event insert returned null. _REMIND_ERROR means the reminder insert returned null;
         * deleteEvent also uses it when a delete returns -1.
         */
        enum Status {
            _CALENDAR_ERROR, _EVENT_ERROR, _REMIND_ERROR
        }
    }

    /**
     * 添加一个提醒事件
     *
     * @param title     提醒的标题
     * @param des       提醒的内容
     * @param startTime 提醒的开始时间
     * @param endTime   提醒的结束时间
     * @param advanceTime 提前多少分钟提醒
     */
    public static void addEventReminder(Context context, @NonNull String title, String des, long startTime, long endTime, int advanceTime, onCalendarRemindListener listener) {
        //获取日历账户ID
        long calID = getOrCreateCalendarId(context);
        // getOrCreateCalendarId signals failure with -1, so any negative id stops before touching
        // events.
        if (calID < 0) {
            if (null != listener) listener.onError(onCalendarRemindListener.Status._CALENDAR_ERROR);
            return;
        }

        // An instance with the same title, description, calendar and start time is reused instead
        // of inserted again; the reminder below is inserted in both cases.
        String eventId = queryEventId(context, calID, title, des, startTime, endTime);
        if (TextUtils.isEmpty(eventId)) {
            Uri eventUri = insertEvent(context, calID, title, des, startTime, endTime);
            if (null == eventUri) {
                if (null != listener)
                    listener.onError(onCalendarRemindListener.Status._EVENT_ERROR);
                return;
            }
            // parseId reads the trailing numeric segment of the new event URI, turned into a
            // String to match what queryEventId returns.
            eventId = ContentUris.parseId(eventUri) + "";
        }

        ContentValues values = new ContentValues();
        values.put(CalendarContract.Reminders.EVENT_ID, eventId);
        // 提前多久弹出提醒
        values.put(CalendarContract.Reminders.MINUTES, advanceTime);
        // METHOD_ALERT asks for an on-device alert, fired advanceTime minutes before the event
        // start.
        values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        // A null URI from the insert is the only failure signal here.
        Uri uri = context.getContentResolver().insert(Uri.parse(remindersUri), values);
        if (null == uri) {
            if (null != listener)
                listener.onError(onCalendarRemindListener.Status._REMIND_ERROR);
            return;
        }

        // onSuccess is reached only after the calendar, event and reminder steps have all
        // succeeded.
        if (null != listener) listener.onSuccess();
    }

    //检查是否已经添加了日历账户，如果没有添加先添加一个日历账户,
    //并获取日历ID
    private static int getOrCreateCalendarId(Context context) {
        // Any id of 0 or more counts as found.
        int calID = queryCalendarId(context);
        if (calID >= 0) {
            return calID;
        } else {
            // After a successful create the id is read back by querying again, so the result is
            // whatever calendar queryCalendarId picks, which may still be -1.
            long hasCalendarId = createCalendar(context);
            if (hasCalendarId >= 0) {
                return queryCalendarId(context);
            }
        }
        // Reached only when createCalendar returned a negative id.
        return -1;
    }

    private static int queryCalendarId(Context context) {
        int calID = -1;
        Uri calendarUri = Uri.parse(calendarsUri);
        // Rows are sorted by ascending access level and the last row is taken, so the calendar
        // with the highest access level wins, for example an owner calendar over a read-only one.
        Cursor cursor = context.getContentResolver().query(calendarUri, null, null, null,
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL + " ASC ");
        if (cursor == null) {
            return calID;
        }
        try {
            if (cursor.getCount() > 0) {
                cursor.moveToLast();
                // Returning inside try still runs the finally block, so the cursor is closed on
                // this path too.
                return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // An empty result leaves the -1 default.
        return calID;
    }

    private static long createCalendar(Context context) {
        TimeZone timeZone = TimeZone.getDefault();
        Integer VISIBLE = 1;
        Integer SYNCEVENTS = 1;

        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, calendarName);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, accountType);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, displayName);
        value.put(CalendarContract.Calendars.VISIBLE, VISIBLE);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, SYNCEVENTS);
        // The calendar takes the device's default time zone at creation time.
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, accountName);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse(calendarsUri);
        // The provider accepts new calendars only from a caller marked as a sync adapter, with the
        // account name and type given as query parameters.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, accountType)
                .build();

        Uri result = context.getContentResolver().insert(calendarUri, value);
        // A null insert result is mapped to -1 so callers test a single sign.
        long id = result == null ? -1 : ContentUris.parseId(result);
        return id;
    }

    public static void deleteEvent(Context context,
                                   String title,
                                   String des,
                                   long beginTime,
                                   onCalendarRemindListener listener) {
        // No selection is given, so every event in every calendar is read and filtered in Java.
        Cursor eventCursor = context.getContentResolver().query(Uri.parse(eventsUri), null,
                null, null, null);
        // A null cursor returns without calling the listener at all.
        if (eventCursor == null) {
            return;
        }
        try {
            // 遍历所有事件，找到title跟需要查询的title一样的项
            if (eventCursor.getCount() > 0) {
                eventCursor.moveToFirst();
                while (!eventCursor.isAfterLast()) {
                    String eventTitle = eventCursor.getString(eventCursor
                            .getColumnIndex(CalendarContract.Events.TITLE));
                    String eventDes = eventCursor.getString(eventCursor
                            .getColumnIndex(CalendarContract.Events.DESCRIPTION));
                    long eventTime = eventCursor.getLong(eventCursor.getColumnIndex(CalendarContract.Events.DTSTART));
                    // A null or empty title or description never matches, so such a call deletes
                    // nothing.
                    if (!TextUtils.isEmpty(title)
                            && title.equals(eventTitle)
                            && !TextUtils.isEmpty(des)
                            && des.equals(eventDes)
                            && eventTime == beginTime) {
                        // Calendars._ID and the event row id share the same _id column name, so
                        // this reads the event's own id.
                        int id = eventCursor.getInt(eventCursor
                                .getColumnIndex(CalendarContract.Calendars._ID)); // 取得id
                        Uri deleteUri = ContentUris.withAppendedId(Uri.parse(eventsUri), id);
                        int rows = context.getContentResolver()
                                .delete(deleteUri, null, null);
                        if (rows == -1) {
                            if (null != listener)
                                listener.onError(onCalendarRemindListener.Status._REMIND_ERROR);
                            return;
                        }
                        // onSuccess fires once per deleted match, so several matches give several
                        // calls and no match gives none.
                        if (null != listener) listener.onSuccess();
                    }
                    eventCursor.moveToNext();
                }
            }
        } finally {
            if (eventCursor != null) {
                eventCursor.close();
            }
        }
    }

    private static Uri insertEvent(Context context, long calID, String title, String des, long start_time, long endTime) {
        ContentValues eventValues = new ContentValues();
        eventValues.put(CalendarContract.Events.TITLE, title);
        eventValues.put(CalendarContract.Events.DESCRIPTION, des);
        eventValues.put(CalendarContract.Events.CALENDAR_ID, calID);
        eventValues.put(CalendarContract.Events.DTSTART, start_time);
        eventValues.put(CalendarContract.Events.DTEND, endTime);
        eventValues.put(CalendarContract.Events.HAS_ALARM, 1);//设置有闹钟提醒
        // The provider needs an event time zone when an event is inserted; the device default is
        // used here.
        eventValues.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

        // The result is the new event's URI ending in its id, or null when the insert fails.
        return context.getContentResolver().insert(Uri.parse(eventsUri), eventValues);
    }

    private static String queryEventId(Context context, long calID, String title, String des, long start_time, long endTime) {
        // Appending begin and end millis to the Instances URI returns the instances that fall in
        // that window, with recurring events expanded.
        Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
        ContentUris.appendId(builder, start_time);
        ContentUris.appendId(builder, endTime);
        Cursor cursor = context.getContentResolver()
                .query(builder.build(), null, null, null, null);
        if (cursor == null) {
            return "";
        }
        try {
            if (cursor.moveToFirst()) {
                do {
                    String mTitle = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE));
                    String mDes = cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION));
                    long mCalID = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.CALENDAR_ID));
                    long mTime = cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTSTART));
                    // TextUtils.equals treats two nulls as equal, so a null description matches an
                    // event with no description.
                    if (TextUtils.equals(title, mTitle)
                            && TextUtils.equals(des, mDes)
                            && calID == mCalID
                            && mTime == start_time) {
                        // Instance rows carry the owning event's id in the event_id column, which
                        // Reminders.EVENT_ID names.
                        return cursor.getString(cursor.getColumnIndex(CalendarContract.Reminders.EVENT_ID));
                    }
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        // An empty string tells addEventReminder to insert a new event.
        return "";
    }

    /**
     * 这里使用了系统方法将日期转换为毫秒
     */

    public static long toMillis(int year, int month, int day, int hour, int minute) {
        Calendar cal = Calendar.getInstance();
        // Calendar months start at 0, so month 1 becomes field value 0, January; seconds and
        // milliseconds keep the current clock's values because they are not reset.
        cal.set(year, month - 1, day, hour, minute);
        return cal.getTimeInMillis();
    }
}
