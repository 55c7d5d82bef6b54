/*
 * Writes MaiDian rows, each an id, a url and a time, into the maidian table, and reads them back
 * in pages of up to 20, highest id first. insert and deleteAll each run inside their own
 * transaction on the given RoomDatabase. findPageBefore returns a Flowable that re-runs its bound
 * SELECT whenever Room reports a change to the maidian table. Each method and helper first offers
 * the call to PatchProxy through changeQuickRedirect and uses the proxy's result when it reports
 * support.
 */
package com.common.yao.db.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.data.dao.MaiDianDao;

import app.core.base.db.entity.MaiDian;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class MaiDianDao_Impl implements MaiDianDao {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final RoomDatabase __db;

    private final EntityInsertionAdapter<MaiDian> __insertionAdapterOfMaiDian;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public MaiDianDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMaiDian = new EntityInsertionAdapter<MaiDian>(__db) {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 179, new Class[0], String.class);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                // OR ABORT makes a conflict throw. nullif(?, 0) sends NULL instead of an id of 0,
                // so a record whose id was never set is not stored with a literal 0.
                return "INSERT OR ABORT INTO `maidian` (`id`,`url`,`time`) VALUES (nullif(?, 0),?,?)";
            }


            @Override
            public void bind(SupportSQLiteStatement stmt, MaiDian value) {
                if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, 180, new Class[]{SupportSQLiteStatement.class, MaiDian.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Slots follow the column list: 1 id, 2 url (NULL when null), 3 time.
                stmt.bindLong(1, value.getId());
                if (value.getUrl() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getUrl());
                }
                stmt.bindLong(3, value.getTime());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 181, new Class[0], String.class);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                return "delete from maidian";
            }
        };
    }

    @Override
    public void insert(MaiDian maidian) {
        if (PatchProxy.proxy(new Object[]{maidian}, this, changeQuickRedirect, false, 176, new Class[]{MaiDian.class}, Void.TYPE).isSupported) {
            return;
        }
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Runs the adapter's INSERT inside the transaction; an abort on conflict throws out of
            // here, and endTransaction then rolls back.
            __insertionAdapterOfMaiDian.insert(maidian);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Flowable<List<MaiDian>> findPageBefore(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 178, new Class[]{int.class}, Flowable.class);
        if (proxy.isSupported) {
            return (Flowable) proxy.result;
        }
        // The test is strictly less than, so the given id is excluded. With ids 1 to 50 and id 51,
        // the page is 50 down to 31; passing 31 next gives 30 to 11, then 10 to 1, and after that
        // an empty list.
        final String _sql = "SELECT *FROM maidian WHERE id < ? order by id desc limit 20";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The id is bound once here; every re-run of the Flowable pages from this same id.
        _statement.bindLong(_argIndex, id);
        return RxRoom.createFlowable(__db, false, new String[]{"maidian"}, new Callable<List<MaiDian>>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public List<MaiDian> call() throws Exception {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 182, new Class[0], List.class);
                if (proxy.isSupported) {
                    return (List) proxy.result;
                }
                // Runs on each table-change notification; false means no transaction wraps the
                // read.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
                    final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
                    // Presized to the row count, so a page past the oldest row is an empty list,
                    // never null.
                    final List<MaiDian> _result = new ArrayList<MaiDian>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final MaiDian _item;
                        _item = new MaiDian();
                        final int _tmpId;
                        _tmpId = _cursor.getInt(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpUrl;
                        _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                        _item.setUrl(_tmpUrl);
                        final long _tmpTime;
                        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
                        _item.setTime(_tmpTime);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 183, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // Released only when the callable is finalized, because each re-run of the
                // Flowable needs the bound statement.
                _statement.release();
            }
        });
    }

    @Override
    public void deleteAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 177, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        __db.assertNotSuspendingTransaction();
        // Deletes every row with no WHERE clause; the shared statement goes back to its pool in
        // finally even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }
}
