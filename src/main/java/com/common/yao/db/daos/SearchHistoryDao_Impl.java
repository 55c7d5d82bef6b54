/*
 * Stores and lists search strings in the search_history table, using KeywordRecord as the row
 * type. Writes go through two objects made once in the constructor: an insertion adapter for
 * single rows and a shared DELETE statement. Reads go through a LiveData whose callable re-queries
 * whenever the table is invalidated. Before doing its own work, each method and helper asks
 * PatchProxy.proxy and returns the proxy's result when it reports support.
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

import app.data.dao.SearchHistoryDao;
import app.data.entity.KeywordRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class SearchHistoryDao_Impl implements SearchHistoryDao {
  public static ChangeQuickRedirect changeQuickRedirect;

  private final RoomDatabase __db;

  /**
   * Reused by every insert call; it owns the compiled INSERT built from createQuery.
   */
  private final EntityInsertionAdapter<KeywordRecord> __insertionAdapterOfSearchHistory;

  /**
   * Shared DELETE statement, borrowed and returned around each deleteAll call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SearchHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchHistory = new EntityInsertionAdapter<KeywordRecord>(__db) {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public String createQuery() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect,  false, 207,new Class[]{},String.class);
        if(proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // A conflicting row is replaced. An id bound as 0 is turned into NULL before it reaches
        // the table.
        return "INSERT OR REPLACE INTO `search_history` (`history`,`id`) VALUES (?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, KeywordRecord value) {
        if(PatchProxy.proxy(new Object[] {stmt, value}, this, changeQuickRedirect,  false, 208,new Class[]{SupportSQLiteStatement.class, KeywordRecord.class},void.class).isSupported) {
          return;
        }
        if (value.getHistory() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHistory());
        }
        // id goes to the second placeholder, matching the history, id column order of the INSERT.
        stmt.bindLong(2, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public String createQuery() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect,  false, 209,new Class[]{},String.class);
        if(proxyResult.isSupported) {
          return (String) proxyResult.result;
        }
        // Deletes every row; the table itself is kept.
        final String _query = "delete from search_history";
        return _query;
      }
    };
  }

  @Override
  public void insert(final KeywordRecord searchHistory) {
    if(PatchProxy.proxy(new Object[] {searchHistory}, this, changeQuickRedirect,  false, 204,new Class[]{KeywordRecord.class},void.class).isSupported) {
      return;
    }
    // Room asserts that this blocking write is not running inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchHistory.insert(searchHistory);
      // If this line is never reached, endTransaction discards the insert.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    if(PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect,  false, 205,new Class[]{},void.class).isSupported) {
      return;
    }
    __db.assertNotSuspendingTransaction();
    // The statement has no arguments to bind, so it is run as acquired.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returned after the transaction closes, on success or failure, so the next deleteAll can
      // acquire it.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<KeywordRecord>> getAll() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect,  false, 206,new Class[]{},LiveData.class);
    if(proxyResult.isSupported) {
      return (LiveData<List<KeywordRecord>>) proxyResult.result;
    }
    // Sorted by id descending, so the largest id comes first.
    final String _sql = "SELECT * FROM search_history order by id desc";
    // One pooled, argument-free query shared by every refresh of the returned LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means each re-query runs outside a transaction. Changes to search_history trigger a
    // new run of call.
    return __db.getInvalidationTracker().createLiveData(new String[]{"search_history"}, false, new Callable<List<KeywordRecord>>() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public List<KeywordRecord> call() throws Exception {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect,  false, 210,new Class[]{},List.class);
        if(proxyResult.isSupported) {
          return (List<KeywordRecord>) proxyResult.result;
        }
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfHistory = CursorUtil.getColumnIndexOrThrow(_cursor, "history");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // An empty table yields an empty list, never null.
          final List<KeywordRecord> _result = new ArrayList<KeywordRecord>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final KeywordRecord _item;
            _item = new KeywordRecord();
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
          // The cursor is closed after each run, even if reading a column throws.
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        if(PatchProxy.proxy(new Object[] {}, this, changeQuickRedirect,  false, 211,new Class[]{},void.class).isSupported) {
          return;
        }
        // The shared query goes back to Room's pool only when this callable is finalized.
        _statement.release();
      }
    });
  }
}
