/*
 * Stores and reads rows of the parse_error table, with ExposureEvent as the row type. insert
 * writes one entity inside its own transaction through an insertion adapter built once in the
 * constructor. getAll returns a LiveData that re-runs the same pooled query whenever parse_error
 * changes. Every method, and each anonymous helper, first asks PatchProxy.proxy; if the proxy
 * reports the call as supported, the proxy's result is used and the body is skipped.
 */
package com.common.yao.db.daos;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.data.dao.ParseErrorDao;
import app.data.entity.ExposureEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class ParseErrorDao_Impl implements ParseErrorDao {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class, so it is shared by all
     * instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final RoomDatabase __db;

    private final EntityInsertionAdapter<ExposureEvent> __insertionAdapterOfParseError;

    public ParseErrorDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The adapter is built once per DAO and reused by every insert; createQuery supplies the
        // SQL and bind fills it for each entity.
        this.__insertionAdapterOfParseError = new EntityInsertionAdapter<ExposureEvent>(__db) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 186, new Class[]{}, String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                // OR REPLACE overwrites a row whose key already exists. nullif turns an id of 0
                // into NULL, so a new ExposureEvent with the default id is not written with id 0.
                return "INSERT OR REPLACE INTO `parse_error` (`id`,`msg`,`date`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ExposureEvent value) {
                if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, 187, new Class[]{SupportSQLiteStatement.class, ExposureEvent.class}, void.class).isSupported) {
                    return;
                }
                // Bind indexes follow the column list above: 1 is id, 2 is msg, 3 is date.
                stmt.bindLong(1, value.getId());
                // A null msg or date is stored as SQL NULL, because bindString cannot take null.
                if (value.getMsg() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getMsg());
                }
                if (value.getDate() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDate());
                }
            }
        };
    }

    @Override
    public void insert(final ExposureEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 184, new Class[]{ExposureEvent.class}, void.class).isSupported) {
            return;
        }
        // Room's guard against running this blocking call inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfParseError.insert(event);
            // Without this mark, endTransaction rolls the insert back, including when the adapter
            // throws.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<List<ExposureEvent>> getAll() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 185, new Class[]{}, LiveData.class);
        if (proxyResult.isSupported) {
            return (LiveData<List<ExposureEvent>>) proxyResult.result;
        }
        final String _sql = "SELECT * FROM parse_error order by id desc";
        // Acquired once from Room's pool with zero arguments, then reused on every re-run of the
        // LiveData query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The callable re-runs whenever parse_error is invalidated. false means the query does not
        // run inside a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[]{"parse_error"}, false, new Callable<List<ExposureEvent>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public List<ExposureEvent> call() throws Exception {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 188, new Class[]{}, List.class);
                if (proxyResult.isSupported) {
                    return (List<ExposureEvent>) proxyResult.result;
                }
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "msg");
                    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
                    // Presizing from getCount sets the list to the row count; an empty table gives
                    // an empty list, not null.
                    final List<ExposureEvent> _result = new ArrayList<ExposureEvent>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ExposureEvent _item;
                        _item = new ExposureEvent();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpMsg;
                        _tmpMsg = _cursor.getString(_cursorIndexOfMsg);
                        _item.setMsg(_tmpMsg);
                        final String _tmpDate;
                        _tmpDate = _cursor.getString(_cursorIndexOfDate);
                        _item.setDate(_tmpDate);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed per run. The shared statement must stay open for
                    // later re-runs.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 189, new Class[]{}, void.class).isSupported) {
                    return;
                }
                // The pooled statement is released only when this callable is finalized, because
                // every LiveData refresh reuses it.
                _statement.release();
            }
        });
    }
}
