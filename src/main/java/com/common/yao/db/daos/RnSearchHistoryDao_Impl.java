/*
 * Keeps a list of search strings in rn_search_history. insert adds or replaces one GoodsRecord.
 * deleteAll empties the table with a reused shared statement. getAll exposes the rows as LiveData,
 * highest id first. Every method and anonymous helper first passes its arguments to
 * PatchProxy.proxy and returns the proxy's result when it reports support. Writes each run in
 * their own transaction, and the LiveData refreshes after them because it observes the same table.
 */
package com.common.yao.db.daos;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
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

import app.data.dao.RnSearchHistoryDao;
import app.data.entity.GoodsRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class RnSearchHistoryDao_Impl implements RnSearchHistoryDao {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final RoomDatabase __db;

    /**
     * Built once in the constructor. Its createQuery and bind define how each GoodsRecord becomes
     * a row.
     */
    private final EntityInsertionAdapter<GoodsRecord> __insertionAdapterOfRnSearchHistory;

    /**
     * One reused statement for deleteAll; every acquire is matched by a release in finally.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public RnSearchHistoryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfRnSearchHistory = new EntityInsertionAdapter<GoodsRecord>(__db) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 199, new Class[]{}, String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                // Column order here is history, then id, so bind puts history at index 1 and id at
                // index 2. An id of 0 becomes NULL through nullif instead of being stored as 0.
                return "INSERT OR REPLACE INTO `rn_search_history` (`history`,`id`) VALUES (?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, GoodsRecord value) {
                if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, 200, new Class[]{SupportSQLiteStatement.class, GoodsRecord.class}, void.class).isSupported) {
                    return;
                }
                // A null history string is stored as SQL NULL.
                if (value.getHistory() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getHistory());
                }
                stmt.bindLong(2, value.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 201, new Class[]{}, String.class);
                if (proxyResult.isSupported) {
                    return (String) proxyResult.result;
                }
                // Has no WHERE clause, so every row in the table is removed.
                final String _query = "delete from rn_search_history";
                return _query;
            }
        };
    }

    @Override
    public void insert(final GoodsRecord rnSearchHistory) {
        if (PatchProxy.proxy(new Object[]{rnSearchHistory}, this, changeQuickRedirect, false, 196, new Class[]{GoodsRecord.class}, void.class).isSupported) {
            return;
        }
        // Room's check that this blocking write is not issued from inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfRnSearchHistory.insert(rnSearchHistory);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 197, new Class[]{}, void.class).isSupported) {
            return;
        }
        __db.assertNotSuspendingTransaction();
        // Borrowed before the transaction starts and returned after it ends, whether or not the
        // delete succeeds.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            // Marks the delete to commit. If executeUpdateDelete throws, this line is skipped and
            // endTransaction rolls back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public LiveData<List<GoodsRecord>> getAll() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 198, new Class[]{}, LiveData.class);
        if (proxyResult.isSupported) {
            return (LiveData<List<GoodsRecord>>) proxyResult.result;
        }
        // Rows come newest-key-first by id. For example, ids 1, 2 and 5 are returned as 5, 2, 1.
        final String _sql = "SELECT * FROM rn_search_history order by id desc";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Watching rn_search_history means any insert or deleteAll on it makes the LiveData re-run
        // call and emit a fresh list.
        return __db.getInvalidationTracker().createLiveData(new String[]{"rn_search_history"}, false, new Callable<List<GoodsRecord>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public List<GoodsRecord> call() throws Exception {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 202, new Class[]{}, List.class);
                if (proxyResult.isSupported) {
                    return (List<GoodsRecord>) proxyResult.result;
                }
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "history");
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    // Sized to the cursor's row count. After deleteAll, observers receive an empty
                    // list.
                    final List<GoodsRecord> _result = new ArrayList<GoodsRecord>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final GoodsRecord _item;
                        _item = new GoodsRecord();
                        final String _tmpHistory;
                        _tmpHistory = _cursor.getString(_cursorIndexOfHistory);
                        _item.setHistory(_tmpHistory);
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closes only this run's cursor. The statement lives on for later refreshes.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 203, new Class[]{}, void.class).isSupported) {
                    return;
                }
                // Releasing here, rather than after each run, keeps the pooled statement available
                // for as long as the callable can still be invoked.
                _statement.release();
            }
        });
    }
}
