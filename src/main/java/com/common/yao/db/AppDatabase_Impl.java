/*
 * Defines the SQLite schema behind the database class and serves one lazily created accessor
 * object for each of its seven tables. createOpenHelper wraps a RoomOpenHelper whose delegate
 * creates, drops and validates the tables and wires the open database into the invalidation
 * tracker. createInvalidationTracker lists the same seven tables, and clearAllTables empties them
 * in one transaction. Each accessor getter builds its implementation on first use, passing this
 * database to it, and caches it in a volatile field under double-checked locking. Every method
 * first asks the Robust PatchProxy whether a patch handles the call, and if so returns the patched
 * result instead of running its own body.
 */
package com.common.yao.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.data.dao.ExposeDao;
import com.common.yao.db.daos.ExposeDao_Impl;
import app.data.dao.InviteCodeDao;
import com.common.yao.db.daos.InviteCodeDao_Impl;
import app.data.dao.MaiDianDao;
import com.common.yao.db.daos.MaiDianDao_Impl;
import app.data.dao.ParseErrorDao;
import com.common.yao.db.daos.ParseErrorDao_Impl;
import app.data.dao.QuestionnaireDao;
import com.common.yao.db.daos.QuestionnaireDao_Impl;
import app.data.dao.RnSearchHistoryDao;
import com.common.yao.db.daos.RnSearchHistoryDao_Impl;
import app.data.dao.SearchHistoryDao;
import com.common.yao.db.daos.SearchHistoryDao_Impl;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Final subclass of AppDatabase; the table names used in the create, drop, delete and validate
 * steps must stay in step with each other and with the invalidation tracker list.
 */
public final class AppDatabase_Impl extends AppDatabase {
  // Robust hotfix hook; when a patch supports a method, its result is returned instead
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Cached accessor; like the six fields below it, it starts null, is set once by its getter, and
   * is volatile so a thread that reads a non-null value also sees the fully constructed object.
   */
  private volatile MaiDianDao maiDianDao;

  private volatile SearchHistoryDao searchHistoryDao;

  private volatile InviteCodeDao inviteCodeDao;

  private volatile QuestionnaireDao questionnaireDao;

  private volatile ExposeDao exposeDao;

  private volatile ParseErrorDao parseErrorDao;

  private volatile RnSearchHistoryDao rnSearchHistoryDao;

  /**
   * Deletes every row from all seven tables inside one transaction, then checkpoints the
   * write-ahead log and compacts the file.
   */
  @Override
  public void clearAllTables() {
    // A supported patch replaces the whole clear, so none of the deletes below run in that case.
    if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 142, new Class[]{}, Void.TYPE).isSupported) {
      return;
    }
    // Room throws here when called on the main thread unless the database was built to allow
    // main-thread queries, because the deletes and VACUUM block.
    super.assertNotMainThread();
    // The writable handle is taken before the transaction so the finally block can still
    // checkpoint and vacuum with it after endTransaction.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Wrapping the seven DELETEs in one transaction means a failure part way leaves no table
      // emptied, since endTransaction rolls back unless setTransactionSuccessful was reached.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `maidian`");
      _db.execSQL("DELETE FROM `search_history`");
      _db.execSQL("DELETE FROM `invitecode`");
      _db.execSQL("DELETE FROM `questionnaire`");
      _db.execSQL("DELETE FROM `expose`");
      _db.execSQL("DELETE FROM `parse_error`");
      _db.execSQL("DELETE FROM `rn_search_history`");
      // Marks the deletes for commit; only reached if all seven statements succeeded.
      super.setTransactionSuccessful();
    } finally {
      // Runs whether or not a DELETE threw, so the transaction is always closed before the
      // maintenance steps below.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log into the main file; the returned cursor is
      // closed right away because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when an outer transaction on
      // this connection is still open, for example when clearAllTables is called from within
      // another transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Builds the tracker that watches the seven tables for changes so observers can be told when
   * their data goes stale.
   */
  @Override
  public InvalidationTracker createInvalidationTracker() {
    PatchProxyResult _result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 141, new Class[]{}, InvalidationTracker.class);
    if (_result.isSupported) {
      return (InvalidationTracker) _result.result;
    }
    // Both maps are empty because the schema has no FTS shadow tables and no views; the initial
    // capacity 0 matches that.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The varargs list is every table the tracker watches; a table left out here would change
    // without notifying observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "maidian","search_history","invitecode","questionnaire","expose","parse_error","rn_search_history");
  }

  /**
   * Builds the SQLite open helper from the Room configuration, with a delegate for schema version
   * 6 that creates, drops, opens and validates the tables.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    PatchProxyResult _result = PatchProxy.proxy(new Object[]{configuration}, this, changeQuickRedirect, false, 140, new Class[]{DatabaseConfiguration.class}, SupportSQLiteOpenHelper.class);
    if (_result.isSupported) {
      return (SupportSQLiteOpenHelper) _result.result;
    }
    // RoomOpenHelper calls the delegate below when the file is created, opened or migrated, and
    // checks the stored identity hash against the first string passed after the delegate.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      public static ChangeQuickRedirect changeQuickRedirect;

      // Called on a new database file; creates all seven tables, their unique indexes, and Room's
      // master table with the schema identity hash.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 150, new Class[]{SupportSQLiteDatabase.class}, Void.TYPE).isSupported) {
          return;
        }
        // id is AUTOINCREMENT, so SQLite never reuses a deleted row's id in this table; url and
        // time must be non-null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `maidian` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT NOT NULL, `time` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`history` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // The unique index rejects a second row with the same history text; inserts must handle
        // the conflict, for example by replacing or ignoring.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_search_history_history` ON `search_history` (`history`)");
        // invitecode and questionnaire use a text primary key instead of an auto id, so each
        // userid or uid has at most one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `invitecode` (`userid` TEXT NOT NULL, `invitedialog` INTEGER NOT NULL, `invitepoint` INTEGER NOT NULL, PRIMARY KEY(`userid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `questionnaire` (`uid` TEXT NOT NULL, `times` INTEGER NOT NULL, `endtime` INTEGER NOT NULL, `canshow` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `expose` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `exposekey` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `parse_error` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `msg` TEXT NOT NULL, `date` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rn_search_history` (`history` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_rn_search_history_history` ON `rn_search_history` (`history`)");
        // room_master_table holds one row keyed 42 whose identity_hash Room reads on open to
        // decide whether the schema on disk matches this code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one master row even if onCreate runs against a file that
        // already has one; the hash must equal the identity hash passed to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '12aebb2b4cc1f868421740920b00277f')");
      }

      // Used for destructive migration: drops all seven tables, then lets each registered callback
      // react before the tables are created again.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 151, new Class[]{SupportSQLiteDatabase.class}, Void.TYPE).isSupported) {
          return;
        }
        _db.execSQL("DROP TABLE IF EXISTS `maidian`");
        _db.execSQL("DROP TABLE IF EXISTS `search_history`");
        _db.execSQL("DROP TABLE IF EXISTS `invitecode`");
        _db.execSQL("DROP TABLE IF EXISTS `questionnaire`");
        _db.execSQL("DROP TABLE IF EXISTS `expose`");
        _db.execSQL("DROP TABLE IF EXISTS `parse_error`");
        _db.execSQL("DROP TABLE IF EXISTS `rn_search_history`");
        // mCallbacks is the RoomDatabase list of callbacks and is null when none were added, so
        // the loop is guarded.
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // After the tables are first created, forwards the event to every registered callback in
      // list order.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 152, new Class[]{SupportSQLiteDatabase.class}, Void.TYPE).isSupported) {
          return;
        }
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs each time the file is opened; stores the handle and starts change tracking before
      // user callbacks see the database.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 153, new Class[]{SupportSQLiteDatabase.class}, Void.TYPE).isSupported) {
          return;
        }
        // Assigning mDatabase first lets RoomDatabase queries issued from the callbacks below use
        // this connection.
        mDatabase = _db;
        // Sets up the tracker's bookkeeping on this connection; callbacks that write before this
        // would not trigger observer notifications.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Called before migrations run; removes FTS sync triggers so migration steps can alter
      // tables without trigger conflicts.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 154, new Class[]{SupportSQLiteDatabase.class}, Void.TYPE).isSupported) {
          return;
        }
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // After the patch check this hook does nothing; no post-migration work is defined for this
      // schema.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        if (PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 155, new Class[]{SupportSQLiteDatabase.class}, Void.TYPE).isSupported) {
          return;
        }
      }

      // Compares each expected table definition with what is on disk and returns a failure for the
      // first table that differs, or success once all seven match.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        PatchProxyResult _result = PatchProxy.proxy(new Object[]{_db}, this, changeQuickRedirect, false, 156, new Class[]{SupportSQLiteDatabase.class}, RoomOpenHelper.ValidationResult.class);
        if (_result.isSupported) {
          return (RoomOpenHelper.ValidationResult) _result.result;
        }
        // Each Column takes name, SQL type, not-null flag, primary key position and default value;
        // position 1 marks the single primary key column and 0 means not part of the key.
        final HashMap<String, TableInfo.Column> _columnsMaiDian = new HashMap<String, TableInfo.Column>(3);
        _columnsMaiDian.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaiDian.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMaiDian.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMaiDian = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMaiDian = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMaiDian = new TableInfo("maidian", _columnsMaiDian, _foreignKeysMaiDian, _indicesMaiDian);
        // TableInfo.read inspects the live table's columns, foreign keys and indexes so equals can
        // compare like with like.
        final TableInfo _existingMaiDian = TableInfo.read(_db, "maidian");
        // A mismatch stops validation at this first table; the message shows the expected and
        // found definitions so the difference can be read directly.
        if (! _infoMaiDian.equals(_existingMaiDian)) {
          return new RoomOpenHelper.ValidationResult(false, "maidian(com.common.yao.db.entities.MaiDian).\n"
                  + " Expected:\n" + _infoMaiDian + "\n"
                  + " Found:\n" + _existingMaiDian);
        }
        // Here history is listed before id with position 0 and id with position 1, matching the
        // CREATE statement where id is the key despite coming second.
        final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(2);
        _columnsSearchHistory.put("history", new TableInfo.Column("history", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSearchHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(1);
        // The expected index must carry the same name, uniqueness and column list as the CREATE
        // UNIQUE INDEX statement, or validation fails even when the columns match.
        _indicesSearchHistory.add(new TableInfo.Index("index_search_history_history", true, Arrays.asList("history")));
        final TableInfo _infoSearchHistory = new TableInfo("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
        final TableInfo _existingSearchHistory = TableInfo.read(_db, "search_history");
        if (! _infoSearchHistory.equals(_existingSearchHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "search_history(com.common.yao.db.entities.SearchHistory).\n"
                  + " Expected:\n" + _infoSearchHistory + "\n"
                  + " Found:\n" + _existingSearchHistory);
        }
        // For invitecode the key is the text column userid, so its position is 1 while both
        // integer columns use 0.
        final HashMap<String, TableInfo.Column> _columnsInviteCode = new HashMap<String, TableInfo.Column>(3);
        _columnsInviteCode.put("userid", new TableInfo.Column("userid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInviteCode.put("invitedialog", new TableInfo.Column("invitedialog", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInviteCode.put("invitepoint", new TableInfo.Column("invitepoint", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInviteCode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInviteCode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInviteCode = new TableInfo("invitecode", _columnsInviteCode, _foreignKeysInviteCode, _indicesInviteCode);
        final TableInfo _existingInviteCode = TableInfo.read(_db, "invitecode");
        if (! _infoInviteCode.equals(_existingInviteCode)) {
          return new RoomOpenHelper.ValidationResult(false, "invitecode(com.common.yao.db.entities.InviteCode).\n"
                  + " Expected:\n" + _infoInviteCode + "\n"
                  + " Found:\n" + _existingInviteCode);
        }
        // Four non-null columns, with uid as the text primary key; a row on disk with any column
        // nullable would fail the equals check.
        final HashMap<String, TableInfo.Column> _columnsQuestionnaire = new HashMap<String, TableInfo.Column>(4);
        _columnsQuestionnaire.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionnaire.put("times", new TableInfo.Column("times", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionnaire.put("endtime", new TableInfo.Column("endtime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionnaire.put("canshow", new TableInfo.Column("canshow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuestionnaire = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuestionnaire = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuestionnaire = new TableInfo("questionnaire", _columnsQuestionnaire, _foreignKeysQuestionnaire, _indicesQuestionnaire);
        final TableInfo _existingQuestionnaire = TableInfo.read(_db, "questionnaire");
        if (! _infoQuestionnaire.equals(_existingQuestionnaire)) {
          return new RoomOpenHelper.ValidationResult(false, "questionnaire(com.common.yao.db.entities.Questionnaire).\n"
                  + " Expected:\n" + _infoQuestionnaire + "\n"
                  + " Found:\n" + _existingQuestionnaire);
        }
        final HashMap<String, TableInfo.Column> _columnsExpose = new HashMap<String, TableInfo.Column>(2);
        _columnsExpose.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExpose.put("exposekey", new TableInfo.Column("exposekey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExpose = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExpose = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExpose = new TableInfo("expose", _columnsExpose, _foreignKeysExpose, _indicesExpose);
        final TableInfo _existingExpose = TableInfo.read(_db, "expose");
        if (! _infoExpose.equals(_existingExpose)) {
          return new RoomOpenHelper.ValidationResult(false, "expose(com.common.yao.db.entities.Expose).\n"
                  + " Expected:\n" + _infoExpose + "\n"
                  + " Found:\n" + _existingExpose);
        }
        final HashMap<String, TableInfo.Column> _columnsParseError = new HashMap<String, TableInfo.Column>(3);
        _columnsParseError.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParseError.put("msg", new TableInfo.Column("msg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsParseError.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysParseError = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesParseError = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoParseError = new TableInfo("parse_error", _columnsParseError, _foreignKeysParseError, _indicesParseError);
        final TableInfo _existingParseError = TableInfo.read(_db, "parse_error");
        if (! _infoParseError.equals(_existingParseError)) {
          return new RoomOpenHelper.ValidationResult(false, "parse_error(com.common.yao.db.entities.ParseError).\n"
                  + " Expected:\n" + _infoParseError + "\n"
                  + " Found:\n" + _existingParseError);
        }
        // Same shape as search_history, with its own unique index name; the two index names must
        // differ because SQLite index names share one namespace per database.
        final HashMap<String, TableInfo.Column> _columnsRnSearchHistory = new HashMap<String, TableInfo.Column>(2);
        _columnsRnSearchHistory.put("history", new TableInfo.Column("history", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRnSearchHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRnSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRnSearchHistory = new HashSet<TableInfo.Index>(1);
        _indicesRnSearchHistory.add(new TableInfo.Index("index_rn_search_history_history", true, Arrays.asList("history")));
        final TableInfo _infoRnSearchHistory = new TableInfo("rn_search_history", _columnsRnSearchHistory, _foreignKeysRnSearchHistory, _indicesRnSearchHistory);
        final TableInfo _existingRnSearchHistory = TableInfo.read(_db, "rn_search_history");
        if (! _infoRnSearchHistory.equals(_existingRnSearchHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "rn_search_history(com.common.yao.db.entities.RnSearchHistory).\n"
                  + " Expected:\n" + _infoRnSearchHistory + "\n"
                  + " Found:\n" + _existingRnSearchHistory);
        }
        // Reached only when all seven tables matched; the null message is unused on success.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "12aebb2b4cc1f868421740920b00277f", "7e2f554a6528903c1bd41c201067f1cd");
    // The helper configuration carries the app context, the file name from the Room configuration,
    // and the RoomOpenHelper callback built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration decides the concrete SQLite helper; the delegate methods
    // only run once that helper opens the file.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Returns the InviteCodeDao, created on first call and reused afterwards.
   */
  @Override
  public InviteCodeDao getPageDao() {
    PatchProxyResult _result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 145, new Class[]{}, InviteCodeDao.class);
    if (_result.isSupported) {
      return (InviteCodeDao) _result.result;
    }
    // Fast path without locking once the field is set, which is every call after the first.
    if (inviteCodeDao != null) {
      return inviteCodeDao;
    } else {
      // The second null check under the lock stops two threads that both saw null from each
      // building an instance.
      synchronized(this) {
        if(inviteCodeDao == null) {
          inviteCodeDao = new InviteCodeDao_Impl(this);
        }
        return inviteCodeDao;
      }
    }
  }

  /**
   * Returns the single ExposeDao for this database, built on first call with the same
   * double-checked locking.
   */
  @Override
  public ExposeDao getEventDao() {
    PatchProxyResult _result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 147, new Class[]{}, ExposeDao.class);
    if (_result.isSupported) {
      return (ExposeDao) _result.result;
    }
    if (exposeDao != null) {
      return exposeDao;
    } else {
      synchronized(this) {
        if(exposeDao == null) {
          exposeDao = new ExposeDao_Impl(this);
        }
        return exposeDao;
      }
    }
  }

  /**
   * Returns the single ParseErrorDao, created lazily and then reused by all callers.
   */
  @Override
  public ParseErrorDao getExposureDao() {
    PatchProxyResult _result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 148, new Class[]{}, ParseErrorDao.class);
    if (_result.isSupported) {
      return (ParseErrorDao) _result.result;
    }
    if (parseErrorDao != null) {
      return parseErrorDao;
    } else {
      synchronized(this) {
        if(parseErrorDao == null) {
          parseErrorDao = new ParseErrorDao_Impl(this);
        }
        return parseErrorDao;
      }
    }
  }

  /**
   * Returns the single QuestionnaireDao; if a patch supports this call, the patched object is
   * returned and the field is left untouched.
   */
  @Override
  public QuestionnaireDao getGoodsDao() {
    PatchProxyResult _result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 146, new Class[]{}, QuestionnaireDao.class);
    if (_result.isSupported) {
      return (QuestionnaireDao) _result.result;
    }
    if (questionnaireDao != null) {
      return questionnaireDao;
    } else {
      synchronized(this) {
        if(questionnaireDao == null) {
          questionnaireDao = new QuestionnaireDao_Impl(this);
        }
        return questionnaireDao;
      }
    }
  }

  /**
   * Returns the single RnSearchHistoryDao, built under the database lock on first use.
   */
  @Override
  public RnSearchHistoryDao getKeywordDao() {
    PatchProxyResult _result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 149, new Class[]{}, RnSearchHistoryDao.class);
    if (_result.isSupported) {
      return (RnSearchHistoryDao) _result.result;
    }
    if (rnSearchHistoryDao != null) {
      return rnSearchHistoryDao;
    } else {
      synchronized(this) {
        if(rnSearchHistoryDao == null) {
          rnSearchHistoryDao = new RnSearchHistoryDao_Impl(this);
        }
        return rnSearchHistoryDao;
      }
    }
  }

  /**
   * Returns the single SearchHistoryDao, created lazily with the same check, lock and recheck
   * steps as the other getters.
   */
  @Override
  public SearchHistoryDao getSupplierDao() {
    PatchProxyResult _result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 144, new Class[]{}, SearchHistoryDao.class);
    if (_result.isSupported) {
      return (SearchHistoryDao) _result.result;
    }
    if (searchHistoryDao != null) {
      return searchHistoryDao;
    } else {
      synchronized(this) {
        if(searchHistoryDao == null) {
          searchHistoryDao = new SearchHistoryDao_Impl(this);
        }
        return searchHistoryDao;
      }
    }
  }

  /**
   * Returns the single MaiDianDao; the implementation is built with this database so its queries
   * run on the same open helper.
   */
  @Override
  public MaiDianDao getSceneDao() {
    PatchProxyResult _result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 143, new Class[]{}, MaiDianDao.class);
    if (_result.isSupported) {
      return (MaiDianDao) _result.result;
    }
    if (maiDianDao != null) {
      return maiDianDao;
    } else {
      synchronized(this) {
        if(maiDianDao == null) {
          maiDianDao = new MaiDianDao_Impl(this);
        }
        return maiDianDao;
      }
    }
  }
}
