// Stand-in for the phone's calendar (the CalendarContract provider at content://com.android.calendar),
// which Robolectric doesn't have: it keeps the calendars, events and reminders inserted while the app
// runs, and answers the calendars, the events, and the events that fall in a time range (instances),
// as CalendarUtils asks for them. The start and the tests register it (start/AppRunner).
package calendar;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.BaseColumns;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CalendarProvider extends ContentProvider {
    /** The rows of each table (calendars, events, reminders) in the order inserted; a row's _id is its place, from 1. */
    private final Map<String, List<ContentValues>> tables = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        List<ContentValues> rows = tables.computeIfAbsent(uri.getPathSegments().get(0), k -> new ArrayList<>());
        ContentValues row = new ContentValues(values);
        row.put(BaseColumns._ID, rows.size() + 1);
        rows.add(row);
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), rows.size());
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> path = uri.getPathSegments();
        List<ContentValues> rows = new ArrayList<>();
        if (path.get(0).equals("instances")) { // instances/when/<begin>/<end>: the events that overlap the range
            long begin = Long.parseLong(path.get(2)), end = Long.parseLong(path.get(3));
            for (ContentValues event : tables.getOrDefault("events", List.of())) {
                // Only the stored DTSTART and DTEND are compared, so a recurring event gives at
                // most one instance, whereas the platform provider expands a recurrence rule into
                // one instance per occurrence.
                if (event.getAsLong(CalendarContract.Events.DTSTART) <= end && event.getAsLong(CalendarContract.Events.DTEND) >= begin) {
                    ContentValues row = new ContentValues(event);
                    row.put(CalendarContract.Instances.EVENT_ID, event.getAsLong(BaseColumns._ID));
                    rows.add(row);
                }
            }
        } else {
            rows.addAll(tables.getOrDefault(path.get(0), List.of()));
        }
        Set<String> columns = new LinkedHashSet<>();
        for (ContentValues row : rows) columns.addAll(row.keySet());
        MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
        for (ContentValues row : rows) cursor.addRow(columns.stream().map(row::get).toArray());
        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Nothing is changed and 0 is reported, where the platform provider updates the matching
        // rows and returns their count.
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Nothing is removed and 0 is reported, where the platform provider deletes the matching
        // rows and returns their count.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
