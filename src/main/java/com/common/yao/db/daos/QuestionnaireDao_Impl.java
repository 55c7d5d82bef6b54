/*
 * Keeps one questionnaire row per uid, with a times count, an endtime and a canshow flag. insert
 * adds or replaces a whole row. updateQuestionnaire rewrites those three fields of an existing row
 * through a reused shared statement. query reads back the row for a uid, or null. Each public
 * method and helper first consults PatchProxy.proxy and returns early if the proxy reports the
 * call as supported. Writes run in their own transactions. Pooled statements are always released
 * in finally blocks.
 */
package com.common.yao.db.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.data.dao.QuestionnaireDao;
import app.data.entity.ExposureRecord;

@SuppressWarnings("unchecked")
public final class QuestionnaireDao_Impl implements QuestionnaireDao {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final RoomDatabase __db;

    /**
     * Inserts whole ExposureRecord rows. The uid is bound as given, so rows are keyed by the
     * caller's uid.
     */
    private final EntityInsertionAdapter<ExposureRecord> __insertionAdapterOfQuestionnaire;

    /**
     * Holds one prepared UPDATE statement. acquire and release must be paired so that later calls
     * can reuse it.
     */
    private final SharedSQLiteStatement __updateAdapterOfQuestionnaire;

    public QuestionnaireDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfQuestionnaire = new EntityInsertionAdapter<ExposureRecord>(__db) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 193, new Class[]{}, String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                // No nullif here: uid is bound as given, and a row with the same key is replaced
                // outright.
                return "INSERT OR REPLACE INTO `questionnaire` (`uid`,`times`,`endtime`,`canshow`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ExposureRecord value) {
                if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, 194, new Class[]{SupportSQLiteStatement.class, ExposureRecord.class}, void.class).isSupported) {
                    return;
                }
                if (value.getUid() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUid());
                }
                // times and endTime are bound as 64-bit integers. times is an int, so it widens
                // without loss.
                stmt.bindLong(2, value.getTimes());
                stmt.bindLong(3, value.getEndTime());
                final int _tmp;
                // SQLite has no boolean type, so canShow is stored as 1 for true and 0 for false.
                // query reads it back the same way.
                _tmp = value.isCanShow() ? 1 : 0;
                stmt.bindLong(4, _tmp);
            }
        };
        this.__updateAdapterOfQuestionnaire = new SharedSQLiteStatement(__db) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 195, new Class[]{}, String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                // Placeholder order is times, endTime, canShow, uid. updateQuestionnaire binds in
                // exactly that order.
                final String _query = "UPDATE questionnaire SET times = ?, endTime = ?, canShow = ? WHERE uid = ?";
                return _query;
            }
        };
    }

    @Override
    public void insert(final ExposureRecord questionnaire) {
        if (PatchProxy.proxy(new Object[]{questionnaire}, this, changeQuickRedirect, false, 190, new Class[]{ExposureRecord.class}, void.class).isSupported) {
            return;
        }
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfQuestionnaire.insert(questionnaire);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateQuestionnaire(final String uid, final int times, final long endTime,
                                    final boolean canShow) {
        // the boolean is handed to the patch proxy boxed as a byte
        if (PatchProxy.proxy(new Object[]{uid, times, endTime, (byte) (canShow ? 1 : 0)}, this, changeQuickRedirect, false, 191, new Class[]{String.class, int.class, long.class, boolean.class}, void.class).isSupported) {
            return;
        }
        __db.assertNotSuspendingTransaction();
        // Borrows the shared statement. It is handed back after endTransaction in the finally
        // block below.
        final SupportSQLiteStatement _stmt = __updateAdapterOfQuestionnaire.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, times);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, endTime);
        _argIndex = 3;
        final int _tmp;
        _tmp = canShow ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 4;
        // A null uid is bound as NULL. Since uid = NULL is never true in SQL, that update changes
        // no rows.
        if (uid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, uid);
        }
        __db.beginTransaction();
        try {
            // The affected-row count is discarded. If no row has this uid, nothing is written and
            // no row is created, so the caller must insert first.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after the transaction ends, so a failed update still returns the statement.
            __updateAdapterOfQuestionnaire.release(_stmt);
        }
    }

    @Override
    public ExposureRecord query(String uid) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{uid}, this, changeQuickRedirect, false, 192, new Class[]{String.class}, ExposureRecord.class);
        if (proxyResult.isSupported) {
            return (ExposureRecord) proxyResult.result;
        }
        final String _sql = "SELECT * FROM questionnaire WHERE uid = ?";
        // Pooled query sized for one bound argument, the uid.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (uid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, uid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
            final int _cursorIndexOfTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "times");
            final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endtime");
            final int _cursorIndexOfCanShow = CursorUtil.getColumnIndexOrThrow(_cursor, "canshow");
            final ExposureRecord _result;
            // Only the first matching row is read. If no row matches, or uid is null, the result
            // is null.
            if (_cursor.moveToFirst()) {
                _result = new ExposureRecord();
                final String _tmpUid;
                _tmpUid = _cursor.getString(_cursorIndexOfUid);
                _result.setUid(_tmpUid);
                final int _tmpTimes;
                _tmpTimes = _cursor.getInt(_cursorIndexOfTimes);
                _result.setTimes(_tmpTimes);
                final long _tmpEndTime;
                _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
                _result.setEndTime(_tmpEndTime);
                final boolean _tmpCanShow;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfCanShow);
                // Any nonzero stored value reads as true. For example, 1 or 2 gives true, and 0
                // gives false.
                _tmpCanShow = _tmp != 0;
                _result.setCanShow(_tmpCanShow);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Both the cursor and the pooled query are released here, since this query runs once
            // and is not reused.
            _statement.release();
        }
    }
}
