/*
 * Stores and reads ActionRecord rows in the expose table through Room. The constructor builds one
 * insertion adapter and one shared delete statement over the given RoomDatabase, and insert,
 * deleteAll and getAll run them against that database. Each write runs in its own transaction,
 * which commits only if the statement finishes without throwing. Every method and every anonymous
 * helper first offers its call to PatchProxy through a static changeQuickRedirect field. When the
 * proxy reports the call as supported, its result is returned and the database is not touched.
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

import app.data.dao.ExposeDao;

import app.core.base.db.entity.ActionRecord;

import java.util.ArrayList;
import java.util.List;

public final class ExposeDao_Impl implements ExposeDao {

    /**
     * Hook passed to PatchProxy.proxy by this class's methods; each anonymous helper below keeps
     * its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final RoomDatabase __db;

    /**
     * Binds one ActionRecord into the insert statement; insert uses it for every write.
     */
    private final EntityInsertionAdapter<ActionRecord> __insertionAdapterOfActionRecord;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public ExposeDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfActionRecord = new EntityInsertionAdapter<ActionRecord>(__db) {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 160, new Class[0], String.class);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                // On a key conflict OR REPLACE overwrites the existing row instead of failing.
                // nullif(?, 0) sends NULL instead of an id of 0, so an unset id of 0 is never
                // written as a literal 0, while an id of 7 goes in as 7.
                return "INSERT OR REPLACE INTO `expose` (`id`,`exposekey`) VALUES (nullif(?, 0),?)";
            }


            @Override
            public void bind(SupportSQLiteStatement stmt, ActionRecord value) {
                if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, 161, new Class[]{SupportSQLiteStatement.class, ActionRecord.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Slot numbers follow the column list: 1 is id, 2 is exposekey. A null key must go
                // through bindNull because bindString does not accept null.
                stmt.bindLong(1, value.getId());
                if (value.getExposeKey() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getExposeKey());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 162, new Class[0], String.class);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                // No WHERE clause, so each call empties the whole table.
                return "delete from expose";
            }
        };
    }

    @Override
    public void insert(ActionRecord actionRecord) {
        if (PatchProxy.proxy(new Object[]{actionRecord}, this, changeQuickRedirect, false, 157, new Class[]{ActionRecord.class}, Void.TYPE).isSupported) {
            return;
        }
        // Room check made before blocking database work on the calling thread.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfActionRecord.insert(actionRecord);
            // Reached only when insert did not throw; without it, endTransaction in finally rolls
            // the insert back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        __db.assertNotSuspendingTransaction();
        // The shared statement is borrowed before the transaction and returned in finally, so the
        // next call can reuse it even if the delete throws.
        SupportSQLiteStatement stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(stmt);
        }
    }

    @Override
    public List<ActionRecord> getAll() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 159, new Class[0], List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        }
        final String _sql = "SELECT * FROM expose";
        // The query has no placeholders, so it asks for zero bind slots.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Throws if the column is absent instead of returning -1, so a schema mismatch fails
            // here rather than while reading rows.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfExposekey = CursorUtil.getColumnIndexOrThrow(_cursor, "exposekey");
            // Presized to the row count; an empty table yields an empty list, never null.
            final List<ActionRecord> _result = new ArrayList<ActionRecord>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ActionRecord _item;
                _item = new ActionRecord();
                final long _tmpId;
                _tmpId = _cursor.getLong(_cursorIndexOfId);
                _item.setId(_tmpId);
                final String _tmpExposekey;
                _tmpExposekey = _cursor.getString(_cursorIndexOfExposekey);
                _item.setExposeKey(_tmpExposekey);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closes the cursor and returns the pooled query on both success and failure, in that
            // order.
            _cursor.close();
            _statement.release();
        }
    }
}
