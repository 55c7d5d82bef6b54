/*
 * Keeps log batches in a local SQLite table named selribex, through a process-wide singleton that
 * holds one writable database. Entities become ContentValues and are inserted, read back as a
 * priority-ordered batch of unsynced rows, marked synced by id, deleted by id, or purged by age.
 * Each write runs in its own non-exclusive transaction that commits only after
 * setTransactionSuccessful. Errors are logged and reported through return values (false or -1),
 * not thrown.
 */
package selribex.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.torveria.duapp.libs.widgetcollect.source.DLogEntity;
import com.torveria.duapp.libs.widgetcollect.source.DLogSqliteOpenHelper;

import java.util.ArrayList;
import java.util.List;
import timber.log.Timber;

/**
 * @description :日志的本地DB Cache
 */
public class DbLogRepository implements LogStorage {
    public final DLogSqliteOpenHelper openHelper;
    public final Context context;
    /**
     * Opened once in the constructor; this same writable handle serves every call for the life of
     * the singleton.
     */
    public final SQLiteDatabase database;
    private static DbLogRepository instance;

    private DbLogRepository(Context context) {
        this.context = context;
        this.openHelper = new DLogSqliteOpenHelper(context);
        this.database = openHelper.getWritableDatabase();
    }

    /**
     * Maps an entity to the selribex columns. id is left out, so the table assigns it on insert.
     */
    private ContentValues toContentValues(DLogEntity log) {
        ContentValues values = new ContentValues(16);
        values.put("end_point", log.endPoint);
        values.put("project", log.project);
        values.put("store", log.store);
        values.put("json_string", log.jsonString);
        values.put("timestamp", log.timestamp);
        values.put("log_type", log.logType);
        values.put("synced", log.synced);
        values.put("priority", log.priority);
        values.put("extra", log.extra);
        return values;
    }

    /**
     * Only the first caller's context is used, and later calls get the existing instance whatever
     * context they pass. The class lock makes concurrent first calls build a single instance.
     */
    public static DbLogRepository getInstance(Context context) {
        synchronized (DbLogRepository.class) {
            if (instance == null) {
                instance = new DbLogRepository(context);
            }
        }
        return instance;
    }

    /**
     * Returns false only when an exception escapes; the transaction is then ended without being
     * marked successful, which rolls it back.
     */
    private boolean insertLog(ContentValues log) {
        try {
            database.beginTransactionNonExclusive();
            database.insert("selribex", null, log);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Timber.tag("du-widget-log").e(e, "DLocalRepositoryDBImpl insertLogGroup");
            return false;
        } finally {
            // endTransaction is guarded by inTransaction so it is skipped when
            // beginTransactionNonExclusive itself failed. A failure here is only logged and does
            // not change the result.
            try {
                if (database != null && database.inTransaction()) {
                    database.endTransaction();
                }
            } catch (Exception e) {
                Timber.tag("du-widget-log").e(e, "DLocalRepositoryDBImpl insertLogGroup");
            }
        }
        return true;
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public void deleteExpiredLogs() {
        try {
            Timber.tag("du-widget-log").i("DLocalRepositoryDBImpl deleteExpiredLog ... ");
            String whereClause = "timestamp < ? and synced = ?";
            long now = System.currentTimeMillis();
            // synced logs older than one day
            long old = now - 86400000L;
            // any logs older than one week
            long oldToWeek = now - 604800000L;
            String oldTimeDelete = old + "";
            String weekTimeDelete = oldToWeek + "";
            // Both deletes share one transaction, so if the second throws, the first is rolled
            // back too. Example: with now = 1,000,000,000 ms, synced rows stamped before
            // 913,600,000 go in the first pass and every row before 395,200,000 in the second.
            database.beginTransactionNonExclusive();
            // synced is bound as the string "1", the same value updateSynced writes.
            int delete = database.delete("selribex", whereClause, new String[]{oldTimeDelete, "1"});
            Timber.tag("du-widget-log").i("DLocalRepositoryDBImpl deleteExpiredLog delete %s条数据", delete);
            String whereWeekClause = "timestamp < ?";
            int deleteWeek = database.delete("selribex", whereWeekClause, new String[]{weekTimeDelete});
            Timber.tag("du-widget-log").i("DLocalRepositoryDBImpl deleteExpiredLog deleteWeek %s条数据", deleteWeek);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Timber.tag("du-widget-log").e(e, "DLocalRepositoryDBImpl deleteExpiredLog 1");
        } finally {
            if (database != null && database.inTransaction()) {
                database.endTransaction();
            }
        }
    }

    @Override
    public List<DLogEntity> getTopLogs(int size) {
        long now = System.currentTimeMillis();
        String queryLog = " where synced isnull or synced<>\'1\' and timestamp<" + now + " order by priority asc,timestamp desc LIMIT " + size;
        String sqlLog = "SELECT * FROM selribex" + queryLog;
        List<DLogEntity> logs = new ArrayList<>();
        Cursor cursor = null;

        try {
            // SQL AND binds tighter than OR, so this selects rows whose synced is null, plus rows
            // whose synced is not '1' and whose timestamp is before now. Rows are ordered by
            // priority ascending only and capped at size rows, with size passed as the LIMIT
            // string.
            cursor = database.query("selribex", null, "synced isnull or synced<>\'1\' and  timestamp<?", new String[]{now + ""}, null, null, "priority ASC", size + "");
            // An empty list is returned when nothing matches or when the query throws.
            if (cursor != null && cursor.getCount() > 0) {
                // Column indexes are looked up once, before the loop, and reused for every row.
                int columnId = cursor.getColumnIndex("id");
                int columnEndPoint = cursor.getColumnIndex("end_point");
                int columnProject = cursor.getColumnIndex("project");
                int columnStore = cursor.getColumnIndex("store");
                int columnJson = cursor.getColumnIndex("json_string");
                int columnTime = cursor.getColumnIndex("timestamp");
                int columnType = cursor.getColumnIndex("log_type");
                int columnSynced = cursor.getColumnIndex("synced");
                int columnPriority = cursor.getColumnIndex("priority");
                int columnExtra = cursor.getColumnIndex("extra");
                while (cursor.moveToNext()) {
                    DLogEntity log = new DLogEntity();
                    log.id = cursor.getLong(columnId);
                    log.endPoint = cursor.getString(columnEndPoint);
                    log.project = cursor.getString(columnProject);
                    log.store = cursor.getString(columnStore);
                    log.jsonString = cursor.getString(columnJson);
                    log.timestamp = cursor.getLong(columnTime);
                    log.logType = cursor.getInt(columnType);
                    log.synced = cursor.getInt(columnSynced);
                    log.priority = cursor.getInt(columnPriority);
                    log.extra = cursor.getString(columnExtra);
                    logs.add(log);
                }
            }
        } catch (Throwable throwable) {
            Timber.tag("du-widget-log").e(throwable, "DLocalRepositoryDBImpl getLogTopLimit");
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return logs;
    }

    @Override
    public int deleteLogsByIds(List<DLogEntity> logs) {
        int result = -1;
        // A null or empty list returns -1 without touching the database; -1 is also returned if
        // the delete throws before assigning a count.
        if (logs == null || logs.isEmpty()) {
            return result;
        }
        // Ids 3, 7 and 9 build "3,7,9,"; the trailing comma is cut, giving the clause "id in
        // (3,7,9)". The ids are inlined, not bound.
        StringBuilder ids = new StringBuilder();
        for (DLogEntity entity : logs) {
            ids.append(entity.id);
            ids.append(",");
        }
        String idsWhere = ids.toString();
        if (!TextUtils.isEmpty(idsWhere)) {
            idsWhere = idsWhere.substring(0, idsWhere.length() - 1);
            Timber.tag("du-widget-log").i("DLocalRepositoryDBImpl deleteLogByIds id in (%s)", idsWhere);
            try {
                database.beginTransactionNonExclusive();
                // Returns the number of rows deleted.
                result = database.delete("selribex", "id in (" + idsWhere + ")", null);
                database.setTransactionSuccessful();
            } catch (Exception e) {
                Timber.tag("du-widget-log").e(e, "DLocalRepositoryDBImpl deleteLogByIds");
            } finally {
                if (database != null && database.inTransaction()) {
                    database.endTransaction();
                }
            }
        }
        return result;
    }

    @Override
    public boolean insertLogEntity(DLogEntity log) {
        // A null entity returns false without touching the database.
        if (log != null) {
            ContentValues values = toContentValues(log);
            return insertLog(values);
        }
        return false;
    }

    @Override
    public int updateSynced(List<DLogEntity> logs) {
        int result = -1;
        // Only null is rejected up front; an empty list builds an empty id string, skips the
        // update and also returns -1.
        if (logs == null) {
            return result;
        }
        StringBuilder ids = new StringBuilder();
        for (DLogEntity entity : logs) {
            ids.append(entity.id);
            ids.append(",");
        }
        String idsWhere = ids.toString();
        if (!TextUtils.isEmpty(idsWhere)) {
            idsWhere = idsWhere.substring(0, idsWhere.length() - 1);
            Timber.tag("du-widget-log").i("DLocalRepositoryDBImpl updateSynced %s", idsWhere);
            ContentValues values = new ContentValues();
            // Writes the string "1", the value the synced filters in getTopLogs and
            // deleteExpiredLogs compare against.
            values.put("synced", "1");
            try {
                database.beginTransactionNonExclusive();
                // Returns the number of rows updated, or -1 if this throws.
                result = database.update("selribex", values, "id in (" + idsWhere + ")", null);
                database.setTransactionSuccessful();
            } catch (Exception e) {
                Timber.tag("du-widget-log").e(e, "DLocalRepositoryDBImpl insertLogGroup");
            } finally {
                if (database != null && database.inTransaction()) {
                    database.endTransaction();
                }
            }
        }
        return result;
    }
}
