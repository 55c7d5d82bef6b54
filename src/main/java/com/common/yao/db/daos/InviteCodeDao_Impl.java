/*
 * Keeps per-user flags in the invitecode table, mapped to ClickEvent objects that hold a userid
 * string and two booleans stored as 0 or 1. The constructor prepares an insert adapter and three
 * shared statements over the given RoomDatabase: set invitedialog, set invitepoint and delete all.
 * insert, the two update methods and deleteAll each run one of these inside their own transaction.
 * findByUserId reads the matching row once, while query wraps the same SELECT in a Flowable that
 * re-runs it when the invitecode table changes. Every method first tries PatchProxy through
 * changeQuickRedirect and returns the proxy's result instead when it reports support.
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

import app.data.dao.InviteCodeDao;

import app.core.base.db.entity.ClickEvent;

import io.reactivex.Flowable;

import java.util.concurrent.Callable;

public final class InviteCodeDao_Impl implements InviteCodeDao {

    public static ChangeQuickRedirect changeQuickRedirect;

    private final RoomDatabase __db;

    /**
     * Used only by insert; the three SharedSQLiteStatement fields below are each borrowed and
     * released per call.
     */
    private final EntityInsertionAdapter<ClickEvent> __insertionAdapterOfClickEvent;

    private final SharedSQLiteStatement __preparedStmtOfUpdateDialog;

    private final SharedSQLiteStatement __preparedStmtOfUpdatePoint;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public InviteCodeDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfClickEvent = new EntityInsertionAdapter<ClickEvent>(__db) {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 169, new Class[0], String.class);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                // OR ABORT makes a constraint conflict throw and undo the statement, unlike the
                // replace used for the expose table. No nullif is applied, so userid is written
                // exactly as bound.
                return "INSERT OR ABORT INTO `invitecode` (`userid`,`invitedialog`,`invitepoint`) VALUES (?,?,?)";
            }


            @Override
            public void bind(SupportSQLiteStatement stmt, ClickEvent value) {
                if (PatchProxy.proxy(new Object[]{stmt, value}, this, changeQuickRedirect, false, 170, new Class[]{SupportSQLiteStatement.class, ClickEvent.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Slot 1 is userid; a null id is bound as SQL NULL.
                if (value.getUserId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getUserId());
                }
                final int _tmp;
                // Booleans are stored as integers, true as 1 and false as 0; the readers turn any
                // nonzero value back into true.
                _tmp = value.isInviteDialog() ? 1 : 0;
                stmt.bindLong(2, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isInvitePoint() ? 1 : 0;
                stmt.bindLong(3, _tmp_1);
            }
        };
        this.__preparedStmtOfUpdateDialog = new SharedSQLiteStatement(__db) {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 171, new Class[0], String.class);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                // Changes every row whose userid matches; matching zero rows is not an error.
                return "UPDATE invitecode SET invitedialog = ? WHERE userid = ?";
            }
        };
        this.__preparedStmtOfUpdatePoint = new SharedSQLiteStatement(__db) {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 172, new Class[0], String.class);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                return "UPDATE invitecode SET invitepoint = ? WHERE userid = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public String createQuery() {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 173, new Class[0], String.class);
                if (proxy.isSupported) {
                    return (String) proxy.result;
                }
                return "delete from invitecode";
            }
        };
    }

    @Override
    public void insert(ClickEvent clickEvent) {
        if (PatchProxy.proxy(new Object[]{clickEvent}, this, changeQuickRedirect, false, 163, new Class[]{ClickEvent.class}, Void.TYPE).isSupported) {
            return;
        }
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfClickEvent.insert(clickEvent);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateInviteDialog(String userid, boolean dialog) {
        // The boolean is handed to the proxy boxed as a Byte, 1 for true and 0 for false.
        if (PatchProxy.proxy(new Object[]{userid, new Byte(dialog ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 164, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        __db.assertNotSuspendingTransaction();
        // Both values are bound before the transaction opens; the borrowed statement is returned
        // in finally.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDialog.acquire();
        int _argIndex = 1;
        final int _tmp;
        _tmp = dialog ? 1 : 0;
        // Slot 1 is the new flag for SET and slot 2 the userid for WHERE, matching the order of
        // the placeholders in the SQL.
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        // A null userid binds NULL, and userid = NULL is never true in SQL, so the update changes
        // no rows.
        if (userid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, userid);
        }
        __db.beginTransaction();
        try {
            // The affected-row count is discarded, so callers cannot tell whether the user
            // existed.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateDialog.release(_stmt);
        }
    }

    @Override
    public void updateInvitePoint(String userid, boolean point) {
        // Same steps as updateInviteDialog, but the flag goes to the invitepoint column through
        // its own shared statement.
        if (PatchProxy.proxy(new Object[]{userid, new Byte(point ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 165, new Class[]{String.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePoint.acquire();
        int _argIndex = 1;
        final int _tmp;
        _tmp = point ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp);
        _argIndex = 2;
        if (userid == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, userid);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdatePoint.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 166, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        __db.assertNotSuspendingTransaction();
        // Deletes every row; the statement is returned to its pool in finally even if the delete
        // throws.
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

    @Override
    public ClickEvent findByUserId(String userid) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{userid}, this, changeQuickRedirect, false, 168, new Class[]{String.class}, ClickEvent.class);
        if (proxy.isSupported) {
            return (ClickEvent) proxy.result;
        }
        final String _sql = "SELECT * FROM invitecode WHERE userid = ?";
        // One bind slot, for the userid in the WHERE clause.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // For a null userid the = NULL test matches nothing, so the method returns null.
        if (userid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userid);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
            final int _cursorIndexOfInvitedialog = CursorUtil.getColumnIndexOrThrow(_cursor, "invitedialog");
            final int _cursorIndexOfInvitepoint = CursorUtil.getColumnIndexOrThrow(_cursor, "invitepoint");
            final ClickEvent _result;
            // Only the first row is read: any further rows with the same userid are ignored, and
            // no row gives null.
            if (_cursor.moveToFirst()) {
                _result = new ClickEvent();
                final String _tmpUserid;
                _tmpUserid = _cursor.getString(_cursorIndexOfUserid);
                _result.setUserId(_tmpUserid);
                final boolean _tmpInvitedialog;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfInvitedialog);
                // Any nonzero stored value reads as true, so 1 gives true and 0 gives false.
                _tmpInvitedialog = _tmp != 0;
                _result.setInviteDialog(_tmpInvitedialog);
                final boolean _tmpInvitepoint;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfInvitepoint);
                _tmpInvitepoint = _tmp_1 != 0;
                _result.setInvitePoint(_tmpInvitepoint);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            // Unlike query, the pooled statement is released at once because it is used only for
            // this single read.
            _statement.release();
        }
    }

    @Override
    public Flowable<ClickEvent> query(String userid) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{userid}, this, changeQuickRedirect, false, 167, new Class[]{String.class}, Flowable.class);
        if (proxy.isSupported) {
            return (Flowable) proxy.result;
        }
        final String _sql = "SELECT * FROM invitecode WHERE userid = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (userid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, userid);
        }
        // Room re-runs the callable each time it reports a change to invitecode, so subscribers
        // see the row again after insert, update or deleteAll. The false argument means the read
        // is not wrapped in a transaction.
        return RxRoom.createFlowable(__db, false, new String[]{"invitecode"}, new Callable<ClickEvent>() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public ClickEvent call() throws Exception {
                PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 174, new Class[0], ClickEvent.class);
                if (proxy.isSupported) {
                    return (ClickEvent) proxy.result;
                }
                // Reuses the statement bound once in query, so every re-run looks up the same
                // userid.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfUserid = CursorUtil.getColumnIndexOrThrow(_cursor, "userid");
                    final int _cursorIndexOfInvitedialog = CursorUtil.getColumnIndexOrThrow(_cursor, "invitedialog");
                    final int _cursorIndexOfInvitepoint = CursorUtil.getColumnIndexOrThrow(_cursor, "invitepoint");
                    final ClickEvent _result;
                    if (_cursor.moveToFirst()) {
                        _result = new ClickEvent();
                        final String _tmpUserid;
                        _tmpUserid = _cursor.getString(_cursorIndexOfUserid);
                        _result.setUserId(_tmpUserid);
                        final boolean _tmpInvitedialog;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfInvitedialog);
                        _tmpInvitedialog = _tmp != 0;
                        _result.setInviteDialog(_tmpInvitedialog);
                        final boolean _tmpInvitepoint;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfInvitepoint);
                        _tmpInvitepoint = _tmp_1 != 0;
                        _result.setInvitePoint(_tmpInvitepoint);
                    } else {
                        // Same mapping as findByUserId: no matching row gives null.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 175, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The statement has to outlive every re-run, so it is released only when the
                // callable itself is finalized, not after each query.
                _statement.release();
            }
        });
    }
}
