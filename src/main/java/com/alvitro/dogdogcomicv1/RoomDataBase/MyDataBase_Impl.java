/*
 * Sets up the SQLite database for a single table, TableMyRecord, through Room, and hands out one
 * shared data access object for it. createOpenHelper gives a RoomOpenHelper a delegate that
 * creates, drops, opens and checks the schema at version 1, then builds the real open helper from
 * the configured factory. createInvalidationTracker tells Room which table to watch for writes.
 * clearAllTables empties that table inside a transaction, and getMyRecordDao creates its object on
 * first use and caches it for later callers.
 */
package com.alvitro.dogdogcomicv1.RoomDataBase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class MyDataBase_Impl extends MyDataBase {
  /**
   * Volatile so that the unlocked first read in getMyRecordDao sees a fully built instance made on
   * another thread; it stays null until the first call.
   */
  private volatile MyRecordDao _myRecordDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) declares schema version 1, and RoomOpenHelper compares the first trailing string
    // against the hash stored in room_master_table to decide whether the existing schema matches.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Must stay in step with the column map in validateMigration; id is the only column that
        // may be null and the only primary key column, while every other column is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TableMyRecord` (`id` INTEGER, `user` TEXT NOT NULL, `createdate` INTEGER NOT NULL, `gold` INTEGER NOT NULL, `diamond` INTEGER NOT NULL, `adcount` INTEGER NOT NULL, `adtime` INTEGER NOT NULL, `login` INTEGER NOT NULL, `gametime` INTEGER NOT NULL, `comictime` INTEGER NOT NULL, `game1date` INTEGER NOT NULL, `game1score` INTEGER NOT NULL, `game1upload` INTEGER NOT NULL, `game2date` INTEGER NOT NULL, `game2score` INTEGER NOT NULL, `game2upload` INTEGER NOT NULL, `game3date` INTEGER NOT NULL, `game3score` INTEGER NOT NULL, `game3upload` INTEGER NOT NULL, `game4date` INTEGER NOT NULL, `game4score` INTEGER NOT NULL, `game4upload` INTEGER NOT NULL, `game5date` INTEGER NOT NULL, `game5score` INTEGER NOT NULL, `game5upload` INTEGER NOT NULL, `game6date` INTEGER NOT NULL, `game6score` INTEGER NOT NULL, `game6upload` INTEGER NOT NULL, `game7date` INTEGER NOT NULL, `game7score` INTEGER NOT NULL, `game7upload` INTEGER NOT NULL, `game8date` INTEGER NOT NULL, `game8score` INTEGER NOT NULL, `game8upload` INTEGER NOT NULL, `game9date` INTEGER NOT NULL, `game9score` INTEGER NOT NULL, `game9upload` INTEGER NOT NULL, `game10date` INTEGER NOT NULL, `game10score` INTEGER NOT NULL, `game10upload` INTEGER NOT NULL, `remarks` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with INSERT OR REPLACE keeps a single master row, so recreating the
        // tables overwrites the stored hash rather than adding a second row; the value must equal
        // the first hash passed to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"7ae899dc3449cb79d3db3bf97f59fb5b\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the data table is dropped; room_master_table is left in place and its row is
        // replaced the next time createAllTables runs.
        _db.execSQL("DROP TABLE IF EXISTS `TableMyRecord`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered; otherwise each one receives
        // onCreate in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the invalidation tracker is started and before the registered
        // callbacks run, so both already see the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The capacity of 41 equals the number of columns declared in createAllTables: ten account
        // fields, three for each of the ten games, and remarks.
        final HashMap<String, TableInfo.Column> _columnsTableMyRecord = new HashMap<String, TableInfo.Column>(41);
        // The last argument is the position in the primary key, so 1 marks id as the sole key
        // column and 0 on every other column means it is not part of the key.
        _columnsTableMyRecord.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsTableMyRecord.put("user", new TableInfo.Column("user", "TEXT", true, 0));
        _columnsTableMyRecord.put("createdate", new TableInfo.Column("createdate", "INTEGER", true, 0));
        _columnsTableMyRecord.put("gold", new TableInfo.Column("gold", "INTEGER", true, 0));
        _columnsTableMyRecord.put("diamond", new TableInfo.Column("diamond", "INTEGER", true, 0));
        _columnsTableMyRecord.put("adcount", new TableInfo.Column("adcount", "INTEGER", true, 0));
        _columnsTableMyRecord.put("adtime", new TableInfo.Column("adtime", "INTEGER", true, 0));
        _columnsTableMyRecord.put("login", new TableInfo.Column("login", "INTEGER", true, 0));
        _columnsTableMyRecord.put("gametime", new TableInfo.Column("gametime", "INTEGER", true, 0));
        _columnsTableMyRecord.put("comictime", new TableInfo.Column("comictime", "INTEGER", true, 0));
        _columnsTableMyRecord.put("game1date", new TableInfo.Column("game1date", "INTEGER", true, 0));
        _columnsTableMyRecord.put("game1score", new TableInfo.Column("game1score", "INTEGER", true, 0));
        _columnsTableMyRecord.put("game1upload", new TableInfo.Column("game1upload", "INTEGER", true, 0));
        _columnsTableMyRecord.put("game2date", new TableInfo.Column("game2date", "INTEGER", true, 0));
        _columnsTableMyRecord.put("game2score", new TableInfo.Column("game2score", "INTEGER", true, 0));
        _columnsTableMyRecord.put("game2upload", new TableInfo.Column("game2upload", "INTEGER", true, 0));
        _columnsTableMyRecord.put("game3date", new TableInfo.Column("game3date", "INTEGER", true, 0));
        _columnsTableMyRecord.put("game3score", new TableInfo.Column("game3score", "INTEGER", true, 0));
        _columnsTableMyRecord.put("game3upload", new TableInfo.Column("game3upload", "INTEGER", true, 0));
        _columnsTableMyRecord.put("game4date", new TableInfo.Column("game4date", "INTEGER", true, 0));
        _columnsTableMyRecord.put("game4score", new TableInfo.Column("game4score", "INTEGER", true, 0));
        _columnsTableMyRecord.put("game4upload", new TableInfo.Column("game4upload", "INTEGER", true, 0));
        _columnsTableMyRecord.put("game5date", new TableInfo.Column("game5date", "INTEGER", true, 0));
        _columnsTableMyRecord.put("game5score", new TableInfo.Column("game5score", "INTEGER", true, 0));
        _columnsTableMyRecord.put("game5upload", new TableInfo.Column("game5upload", "INTEGER", true, 0));
        _columnsTableMyRecord.put("game6date", new TableInfo.Column("game6date", "INTEGER", true, 0));
        _columnsTableMyRecord.put("game6score", new TableInfo.Column("game6score", "INTEGER", true, 0));
        _columnsTableMyRecord.put("game6upload", new TableInfo.Column("game6upload", "INTEGER", true, 0));
        _columnsTableMyRecord.put("game7date", new TableInfo.Column("game7date", "INTEGER", true, 0));
        _columnsTableMyRecord.put("game7score", new TableInfo.Column("game7score", "INTEGER", true, 0));
        _columnsTableMyRecord.put("game7upload", new TableInfo.Column("game7upload", "INTEGER", true, 0));
        _columnsTableMyRecord.put("game8date", new TableInfo.Column("game8date", "INTEGER", true, 0));
        _columnsTableMyRecord.put("game8score", new TableInfo.Column("game8score", "INTEGER", true, 0));
        _columnsTableMyRecord.put("game8upload", new TableInfo.Column("game8upload", "INTEGER", true, 0));
        _columnsTableMyRecord.put("game9date", new TableInfo.Column("game9date", "INTEGER", true, 0));
        _columnsTableMyRecord.put("game9score", new TableInfo.Column("game9score", "INTEGER", true, 0));
        _columnsTableMyRecord.put("game9upload", new TableInfo.Column("game9upload", "INTEGER", true, 0));
        _columnsTableMyRecord.put("game10date", new TableInfo.Column("game10date", "INTEGER", true, 0));
        _columnsTableMyRecord.put("game10score", new TableInfo.Column("game10score", "INTEGER", true, 0));
        _columnsTableMyRecord.put("game10upload", new TableInfo.Column("game10upload", "INTEGER", true, 0));
        _columnsTableMyRecord.put("remarks", new TableInfo.Column("remarks", "TEXT", true, 0));
        // Both sets are empty because the expected table has no foreign keys or indices, so any
        // found on disk make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableMyRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableMyRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableMyRecord = new TableInfo("TableMyRecord", _columnsTableMyRecord, _foreignKeysTableMyRecord, _indicesTableMyRecord);
        // Reads the schema that actually exists on disk, so it can be compared with the expected
        // description built above.
        final TableInfo _existingTableMyRecord = TableInfo.read(_db, "TableMyRecord");
        // Any difference in a column's type, nullability or key position stops the database from
        // opening, and the message shows both versions for comparison.
        if (! _infoTableMyRecord.equals(_existingTableMyRecord)) {
          throw new IllegalStateException("Migration didn't properly handle TableMyRecord(com.alvitro.dogdogcomicv1.RoomDataBase.MyRecordData).\n"
                  + " Expected:\n" + _infoTableMyRecord + "\n"
                  + " Found:\n" + _existingTableMyRecord);
        }
      }
    }, "7ae899dc3449cb79d3db3bf97f59fb5b", "6e602a440669e1c38c88b69e4fcde458");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The file name and the callback are passed to whichever helper factory the configuration
    // supplies.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only TableMyRecord is tracked, so observers are notified only of writes to this table.
    return new InvalidationTracker(this, "TableMyRecord");
  }

  @Override
  public void clearAllTables() {
    // Fails fast on the main thread because the delete, the checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Running the delete in a transaction means it is rolled back if it throws before
      // setTransactionSuccessful.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `TableMyRecord`");
      super.setTransactionSuccessful();
    } finally {
      // In the finally block so the transaction always ends; the WAL checkpoint then writes
      // pending pages into the main file before space is reclaimed.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction opened
      // by the caller is still active after this nested one ends.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MyRecordDao getMyRecordDao() {
    // Fast path with no lock once the instance exists.
    if (_myRecordDao != null) {
      return _myRecordDao;
    } else {
      synchronized(this) {
        // Checked again under the lock so that two threads racing past the first check do not each
        // create an instance.
        if(_myRecordDao == null) {
          _myRecordDao = new MyRecordDao_Impl(this);
        }
        return _myRecordDao;
      }
    }
  }
}
