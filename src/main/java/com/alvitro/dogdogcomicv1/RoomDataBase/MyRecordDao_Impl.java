/*
 * Stores and reads MyRecordData rows in the SQLite table TableMyRecord through Room, mapping each
 * of its 41 columns to one field of the record. The constructor builds three statement adapters:
 * insert, delete by id, and full-row update by id. Each write method runs one of them inside its
 * own transaction. Both read methods run a raw select, find every column's index by name, and
 * rebuild MyRecordData objects from the cursor in the same column order the adapters bind. Column
 * position N is the same field in the insert list, the update SET list and the constructor call,
 * so all four must change together.
 */
package com.alvitro.dogdogcomicv1.RoomDataBase;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class MyRecordDao_Impl implements MyRecordDao {
  /**
   * Database handle shared by all methods; every transaction and query goes through it, and the
   * adapters below are bound to it at construction.
   */
  private final RoomDatabase __db;

  /**
   * Turns a MyRecordData into an INSERT of all 41 columns; insertMyRecord uses it to write one new
   * row and get its row id back.
   */
  private final EntityInsertionAdapter<MyRecordData> __insertionAdapterOfMyRecordData;

  /**
   * Removes a row matched only by the entity's id; no other field of the passed object affects the
   * delete.
   */
  private final EntityDeletionOrUpdateAdapter<MyRecordData> __deletionAdapterOfMyRecordData;

  /**
   * Rewrites every column of the row whose id equals the entity's id, binding 42 values: the 41
   * columns plus the id again for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<MyRecordData> __updateAdapterOfMyRecordData;

  /**
   * Builds all three adapters once per DAO instance, so the SQL text in each createQuery and the
   * parameter positions in the matching bind must stay in step; a column added to one without the
   * other shifts every later position.
   */
  public MyRecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMyRecordData = new EntityInsertionAdapter<MyRecordData>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict, such as a duplicate id, fail the statement with an
        // exception instead of replacing or skipping the row. Placeholder k is filled with the
        // k-th column in the list, so the order here must match the bind below exactly.
        return "INSERT OR ABORT INTO `TableMyRecord`(`id`,`user`,`createdate`,`gold`,`diamond`,`adcount`,`adtime`,`login`,`gametime`,`comictime`,`game1date`,`game1score`,`game1upload`,`game2date`,`game2score`,`game2upload`,`game3date`,`game3score`,`game3upload`,`game4date`,`game4score`,`game4upload`,`game5date`,`game5score`,`game5upload`,`game6date`,`game6score`,`game6upload`,`game7date`,`game7score`,`game7upload`,`game8date`,`game8score`,`game8upload`,`game9date`,`game9score`,`game9upload`,`game10date`,`game10score`,`game10upload`,`remarks`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyRecordData value) {
        // Only id, user and remarks are tested for null before binding, because they are objects;
        // a null id is sent as SQL NULL, leaving the database to decide the stored key.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // A null user is stored as SQL NULL rather than failing inside bindString.
        if (value.getUser() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser());
        }
        // Positions 3 to 40 bind numeric fields with bindLong, int values widened to long. The
        // game slots follow a fixed stride: gameN date sits at 8+3N, score at 9+3N and upload at
        // 10+3N. For example, game3 gives 17, 18 and 19, and game10 gives 38, 39 and 40.
        stmt.bindLong(3, value.getCreatedate());
        stmt.bindLong(4, value.getGold());
        stmt.bindLong(5, value.getDiamond());
        stmt.bindLong(6, value.getAdcount());
        stmt.bindLong(7, value.getAdtime());
        stmt.bindLong(8, value.getLogin());
        stmt.bindLong(9, value.getGametime());
        stmt.bindLong(10, value.getComictime());
        stmt.bindLong(11, value.getGame1date());
        stmt.bindLong(12, value.getGame1score());
        stmt.bindLong(13, value.getGame1upload());
        stmt.bindLong(14, value.getGame2date());
        stmt.bindLong(15, value.getGame2score());
        stmt.bindLong(16, value.getGame2upload());
        stmt.bindLong(17, value.getGame3date());
        stmt.bindLong(18, value.getGame3score());
        stmt.bindLong(19, value.getGame3upload());
        stmt.bindLong(20, value.getGame4date());
        stmt.bindLong(21, value.getGame4score());
        stmt.bindLong(22, value.getGame4upload());
        stmt.bindLong(23, value.getGame5date());
        stmt.bindLong(24, value.getGame5score());
        stmt.bindLong(25, value.getGame5upload());
        stmt.bindLong(26, value.getGame6date());
        stmt.bindLong(27, value.getGame6score());
        stmt.bindLong(28, value.getGame6upload());
        stmt.bindLong(29, value.getGame7date());
        stmt.bindLong(30, value.getGame7score());
        stmt.bindLong(31, value.getGame7upload());
        stmt.bindLong(32, value.getGame8date());
        stmt.bindLong(33, value.getGame8score());
        stmt.bindLong(34, value.getGame8upload());
        stmt.bindLong(35, value.getGame9date());
        stmt.bindLong(36, value.getGame9score());
        stmt.bindLong(37, value.getGame9upload());
        stmt.bindLong(38, value.getGame10date());
        stmt.bindLong(39, value.getGame10score());
        stmt.bindLong(40, value.getGame10upload());
        // remarks is the last column at position 41 and, like user, becomes SQL NULL when absent.
        if (value.getRemarks() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getRemarks());
        }
      }
    };
    this.__deletionAdapterOfMyRecordData = new EntityDeletionOrUpdateAdapter<MyRecordData>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone, so deleting a record needs only a correct id on the passed object.
        return "DELETE FROM `TableMyRecord` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyRecordData value) {
        // With a null id the WHERE clause compares id to NULL, which is never true in SQL, so no
        // row is deleted and no error is raised.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfMyRecordData = new EntityDeletionOrUpdateAdapter<MyRecordData>(__db) {
      @Override
      public String createQuery() {
        // The SET list binds parameters 1 to 41 in the same column order as the insert, and
        // parameter 42 feeds WHERE. Because id is both set and matched with the same value, the
        // key of the row does not change. OR ABORT turns a constraint conflict into an exception.
        return "UPDATE OR ABORT `TableMyRecord` SET `id` = ?,`user` = ?,`createdate` = ?,`gold` = ?,`diamond` = ?,`adcount` = ?,`adtime` = ?,`login` = ?,`gametime` = ?,`comictime` = ?,`game1date` = ?,`game1score` = ?,`game1upload` = ?,`game2date` = ?,`game2score` = ?,`game2upload` = ?,`game3date` = ?,`game3score` = ?,`game3upload` = ?,`game4date` = ?,`game4score` = ?,`game4upload` = ?,`game5date` = ?,`game5score` = ?,`game5upload` = ?,`game6date` = ?,`game6score` = ?,`game6upload` = ?,`game7date` = ?,`game7score` = ?,`game7upload` = ?,`game8date` = ?,`game8score` = ?,`game8upload` = ?,`game9date` = ?,`game9score` = ?,`game9upload` = ?,`game10date` = ?,`game10score` = ?,`game10upload` = ?,`remarks` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MyRecordData value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getUser() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser());
        }
        // Positions 3 to 40 use the same field-to-position mapping as the insert bind, for example
        // game5 date, score and upload at 23, 24 and 25.
        stmt.bindLong(3, value.getCreatedate());
        stmt.bindLong(4, value.getGold());
        stmt.bindLong(5, value.getDiamond());
        stmt.bindLong(6, value.getAdcount());
        stmt.bindLong(7, value.getAdtime());
        stmt.bindLong(8, value.getLogin());
        stmt.bindLong(9, value.getGametime());
        stmt.bindLong(10, value.getComictime());
        stmt.bindLong(11, value.getGame1date());
        stmt.bindLong(12, value.getGame1score());
        stmt.bindLong(13, value.getGame1upload());
        stmt.bindLong(14, value.getGame2date());
        stmt.bindLong(15, value.getGame2score());
        stmt.bindLong(16, value.getGame2upload());
        stmt.bindLong(17, value.getGame3date());
        stmt.bindLong(18, value.getGame3score());
        stmt.bindLong(19, value.getGame3upload());
        stmt.bindLong(20, value.getGame4date());
        stmt.bindLong(21, value.getGame4score());
        stmt.bindLong(22, value.getGame4upload());
        stmt.bindLong(23, value.getGame5date());
        stmt.bindLong(24, value.getGame5score());
        stmt.bindLong(25, value.getGame5upload());
        stmt.bindLong(26, value.getGame6date());
        stmt.bindLong(27, value.getGame6score());
        stmt.bindLong(28, value.getGame6upload());
        stmt.bindLong(29, value.getGame7date());
        stmt.bindLong(30, value.getGame7score());
        stmt.bindLong(31, value.getGame7upload());
        stmt.bindLong(32, value.getGame8date());
        stmt.bindLong(33, value.getGame8score());
        stmt.bindLong(34, value.getGame8upload());
        stmt.bindLong(35, value.getGame9date());
        stmt.bindLong(36, value.getGame9score());
        stmt.bindLong(37, value.getGame9upload());
        stmt.bindLong(38, value.getGame10date());
        stmt.bindLong(39, value.getGame10score());
        stmt.bindLong(40, value.getGame10upload());
        if (value.getRemarks() == null) {
          stmt.bindNull(41);
        } else {
          stmt.bindString(41, value.getRemarks());
        }
        // Parameter 42 repeats the id for the WHERE clause. A null id binds NULL here, so the
        // update matches no row.
        if (value.getId() == null) {
          stmt.bindNull(42);
        } else {
          stmt.bindLong(42, value.getId());
        }
      }
    };
  }

  @Override
  public long insertMyRecord(MyRecordData data) {
    // Each write is wrapped in its own transaction, so the statement either commits fully or, on
    // an exception, is rolled back when endTransaction runs without the success mark.
    __db.beginTransaction();
    try {
      // insertAndReturnId runs the insert and returns the new row's id. A conflict under OR ABORT
      // throws instead, skipping the success mark below.
      long _result = __insertionAdapterOfMyRecordData.insertAndReturnId(data);
      // Must come after the write and before endTransaction; if this line is not reached,
      // endTransaction rolls the change back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on both the success and the exception path, so the transaction begun above is always
      // closed.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMyRecord(MyRecordData data) {
    __db.beginTransaction();
    try {
      // handle binds this entity's id into the DELETE and executes it inside the open transaction.
      __deletionAdapterOfMyRecordData.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMyRecord(MyRecordData data) {
    __db.beginTransaction();
    try {
      // handle binds all 42 parameters from the entity and executes the UPDATE within this
      // transaction.
      __updateAdapterOfMyRecordData.handle(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<MyRecordData> loadAllMyRecord() {
    // Has no WHERE or ORDER BY, so every row is returned in whatever order SQLite yields.
    final String _sql = "select * from TableMyRecord";
    // Takes a query holder with room for zero arguments; it is handed back by release in the
    // finally block, so it must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once by name before the loop; getColumnIndexOrThrow raises an
      // exception if a column is missing from the result, rather than returning a bad index.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUser = _cursor.getColumnIndexOrThrow("user");
      final int _cursorIndexOfCreatedate = _cursor.getColumnIndexOrThrow("createdate");
      final int _cursorIndexOfGold = _cursor.getColumnIndexOrThrow("gold");
      final int _cursorIndexOfDiamond = _cursor.getColumnIndexOrThrow("diamond");
      final int _cursorIndexOfAdcount = _cursor.getColumnIndexOrThrow("adcount");
      final int _cursorIndexOfAdtime = _cursor.getColumnIndexOrThrow("adtime");
      final int _cursorIndexOfLogin = _cursor.getColumnIndexOrThrow("login");
      final int _cursorIndexOfGametime = _cursor.getColumnIndexOrThrow("gametime");
      final int _cursorIndexOfComictime = _cursor.getColumnIndexOrThrow("comictime");
      final int _cursorIndexOfGame1date = _cursor.getColumnIndexOrThrow("game1date");
      final int _cursorIndexOfGame1score = _cursor.getColumnIndexOrThrow("game1score");
      final int _cursorIndexOfGame1upload = _cursor.getColumnIndexOrThrow("game1upload");
      final int _cursorIndexOfGame2date = _cursor.getColumnIndexOrThrow("game2date");
      final int _cursorIndexOfGame2score = _cursor.getColumnIndexOrThrow("game2score");
      final int _cursorIndexOfGame2upload = _cursor.getColumnIndexOrThrow("game2upload");
      final int _cursorIndexOfGame3date = _cursor.getColumnIndexOrThrow("game3date");
      final int _cursorIndexOfGame3score = _cursor.getColumnIndexOrThrow("game3score");
      final int _cursorIndexOfGame3upload = _cursor.getColumnIndexOrThrow("game3upload");
      final int _cursorIndexOfGame4date = _cursor.getColumnIndexOrThrow("game4date");
      final int _cursorIndexOfGame4score = _cursor.getColumnIndexOrThrow("game4score");
      final int _cursorIndexOfGame4upload = _cursor.getColumnIndexOrThrow("game4upload");
      final int _cursorIndexOfGame5date = _cursor.getColumnIndexOrThrow("game5date");
      final int _cursorIndexOfGame5score = _cursor.getColumnIndexOrThrow("game5score");
      final int _cursorIndexOfGame5upload = _cursor.getColumnIndexOrThrow("game5upload");
      final int _cursorIndexOfGame6date = _cursor.getColumnIndexOrThrow("game6date");
      final int _cursorIndexOfGame6score = _cursor.getColumnIndexOrThrow("game6score");
      final int _cursorIndexOfGame6upload = _cursor.getColumnIndexOrThrow("game6upload");
      final int _cursorIndexOfGame7date = _cursor.getColumnIndexOrThrow("game7date");
      final int _cursorIndexOfGame7score = _cursor.getColumnIndexOrThrow("game7score");
      final int _cursorIndexOfGame7upload = _cursor.getColumnIndexOrThrow("game7upload");
      final int _cursorIndexOfGame8date = _cursor.getColumnIndexOrThrow("game8date");
      final int _cursorIndexOfGame8score = _cursor.getColumnIndexOrThrow("game8score");
      final int _cursorIndexOfGame8upload = _cursor.getColumnIndexOrThrow("game8upload");
      final int _cursorIndexOfGame9date = _cursor.getColumnIndexOrThrow("game9date");
      final int _cursorIndexOfGame9score = _cursor.getColumnIndexOrThrow("game9score");
      final int _cursorIndexOfGame9upload = _cursor.getColumnIndexOrThrow("game9upload");
      final int _cursorIndexOfGame10date = _cursor.getColumnIndexOrThrow("game10date");
      final int _cursorIndexOfGame10score = _cursor.getColumnIndexOrThrow("game10score");
      final int _cursorIndexOfGame10upload = _cursor.getColumnIndexOrThrow("game10upload");
      final int _cursorIndexOfRemarks = _cursor.getColumnIndexOrThrow("remarks");
      // The list is pre-sized to the cursor's row count, so adding each row does not regrow it; an
      // empty table gives an empty list, not null.
      final List<MyRecordData> _result = new ArrayList<MyRecordData>(_cursor.getCount());
      // A fresh cursor sits before the first row, so moveToNext visits each row once and returns
      // false after the last.
      while(_cursor.moveToNext()) {
        final MyRecordData _item;
        final Long _tmpId;
        // Only id is checked with isNull, so a NULL key becomes a null Long instead of a number.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpUser;
        // user and every later column are read directly with no isNull check; their values go
        // straight into the constructor.
        _tmpUser = _cursor.getString(_cursorIndexOfUser);
        final long _tmpCreatedate;
        _tmpCreatedate = _cursor.getLong(_cursorIndexOfCreatedate);
        final int _tmpGold;
        _tmpGold = _cursor.getInt(_cursorIndexOfGold);
        final int _tmpDiamond;
        _tmpDiamond = _cursor.getInt(_cursorIndexOfDiamond);
        final int _tmpAdcount;
        _tmpAdcount = _cursor.getInt(_cursorIndexOfAdcount);
        final int _tmpAdtime;
        _tmpAdtime = _cursor.getInt(_cursorIndexOfAdtime);
        final int _tmpLogin;
        _tmpLogin = _cursor.getInt(_cursorIndexOfLogin);
        final int _tmpGametime;
        _tmpGametime = _cursor.getInt(_cursorIndexOfGametime);
        final int _tmpComictime;
        _tmpComictime = _cursor.getInt(_cursorIndexOfComictime);
        final long _tmpGame1date;
        _tmpGame1date = _cursor.getLong(_cursorIndexOfGame1date);
        final int _tmpGame1score;
        _tmpGame1score = _cursor.getInt(_cursorIndexOfGame1score);
        final int _tmpGame1upload;
        _tmpGame1upload = _cursor.getInt(_cursorIndexOfGame1upload);
        final long _tmpGame2date;
        _tmpGame2date = _cursor.getLong(_cursorIndexOfGame2date);
        final int _tmpGame2score;
        _tmpGame2score = _cursor.getInt(_cursorIndexOfGame2score);
        final int _tmpGame2upload;
        _tmpGame2upload = _cursor.getInt(_cursorIndexOfGame2upload);
        final long _tmpGame3date;
        _tmpGame3date = _cursor.getLong(_cursorIndexOfGame3date);
        final int _tmpGame3score;
        _tmpGame3score = _cursor.getInt(_cursorIndexOfGame3score);
        final int _tmpGame3upload;
        _tmpGame3upload = _cursor.getInt(_cursorIndexOfGame3upload);
        final long _tmpGame4date;
        _tmpGame4date = _cursor.getLong(_cursorIndexOfGame4date);
        final int _tmpGame4score;
        _tmpGame4score = _cursor.getInt(_cursorIndexOfGame4score);
        final int _tmpGame4upload;
        _tmpGame4upload = _cursor.getInt(_cursorIndexOfGame4upload);
        final long _tmpGame5date;
        _tmpGame5date = _cursor.getLong(_cursorIndexOfGame5date);
        final int _tmpGame5score;
        _tmpGame5score = _cursor.getInt(_cursorIndexOfGame5score);
        final int _tmpGame5upload;
        _tmpGame5upload = _cursor.getInt(_cursorIndexOfGame5upload);
        final long _tmpGame6date;
        _tmpGame6date = _cursor.getLong(_cursorIndexOfGame6date);
        final int _tmpGame6score;
        _tmpGame6score = _cursor.getInt(_cursorIndexOfGame6score);
        final int _tmpGame6upload;
        _tmpGame6upload = _cursor.getInt(_cursorIndexOfGame6upload);
        final long _tmpGame7date;
        _tmpGame7date = _cursor.getLong(_cursorIndexOfGame7date);
        final int _tmpGame7score;
        _tmpGame7score = _cursor.getInt(_cursorIndexOfGame7score);
        final int _tmpGame7upload;
        _tmpGame7upload = _cursor.getInt(_cursorIndexOfGame7upload);
        final long _tmpGame8date;
        _tmpGame8date = _cursor.getLong(_cursorIndexOfGame8date);
        final int _tmpGame8score;
        _tmpGame8score = _cursor.getInt(_cursorIndexOfGame8score);
        final int _tmpGame8upload;
        _tmpGame8upload = _cursor.getInt(_cursorIndexOfGame8upload);
        final long _tmpGame9date;
        _tmpGame9date = _cursor.getLong(_cursorIndexOfGame9date);
        final int _tmpGame9score;
        _tmpGame9score = _cursor.getInt(_cursorIndexOfGame9score);
        final int _tmpGame9upload;
        _tmpGame9upload = _cursor.getInt(_cursorIndexOfGame9upload);
        final long _tmpGame10date;
        _tmpGame10date = _cursor.getLong(_cursorIndexOfGame10date);
        final int _tmpGame10score;
        _tmpGame10score = _cursor.getInt(_cursorIndexOfGame10score);
        final int _tmpGame10upload;
        _tmpGame10upload = _cursor.getInt(_cursorIndexOfGame10upload);
        final String _tmpRemarks;
        _tmpRemarks = _cursor.getString(_cursorIndexOfRemarks);
        // Constructor arguments follow the table's column order, id first and remarks last;
        // swapping two same-typed arguments here would compile but store values in the wrong
        // fields.
        _item = new MyRecordData(_tmpId,_tmpUser,_tmpCreatedate,_tmpGold,_tmpDiamond,_tmpAdcount,_tmpAdtime,_tmpLogin,_tmpGametime,_tmpComictime,_tmpGame1date,_tmpGame1score,_tmpGame1upload,_tmpGame2date,_tmpGame2score,_tmpGame2upload,_tmpGame3date,_tmpGame3score,_tmpGame3upload,_tmpGame4date,_tmpGame4score,_tmpGame4upload,_tmpGame5date,_tmpGame5score,_tmpGame5upload,_tmpGame6date,_tmpGame6score,_tmpGame6upload,_tmpGame7date,_tmpGame7score,_tmpGame7upload,_tmpGame8date,_tmpGame8score,_tmpGame8upload,_tmpGame9date,_tmpGame9score,_tmpGame9upload,_tmpGame10date,_tmpGame10score,_tmpGame10upload,_tmpRemarks);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query holder released even if reading a row throws, so
      // neither is left open after the method returns.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public MyRecordData loadMyRecordByID(long id) {
    // The id is passed as a bound argument, not pasted into the SQL text.
    final String _sql = "select * from TableMyRecord where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Argument positions start at 1, matching the single placeholder in the query.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUser = _cursor.getColumnIndexOrThrow("user");
      final int _cursorIndexOfCreatedate = _cursor.getColumnIndexOrThrow("createdate");
      final int _cursorIndexOfGold = _cursor.getColumnIndexOrThrow("gold");
      final int _cursorIndexOfDiamond = _cursor.getColumnIndexOrThrow("diamond");
      final int _cursorIndexOfAdcount = _cursor.getColumnIndexOrThrow("adcount");
      final int _cursorIndexOfAdtime = _cursor.getColumnIndexOrThrow("adtime");
      final int _cursorIndexOfLogin = _cursor.getColumnIndexOrThrow("login");
      final int _cursorIndexOfGametime = _cursor.getColumnIndexOrThrow("gametime");
      final int _cursorIndexOfComictime = _cursor.getColumnIndexOrThrow("comictime");
      final int _cursorIndexOfGame1date = _cursor.getColumnIndexOrThrow("game1date");
      final int _cursorIndexOfGame1score = _cursor.getColumnIndexOrThrow("game1score");
      final int _cursorIndexOfGame1upload = _cursor.getColumnIndexOrThrow("game1upload");
      final int _cursorIndexOfGame2date = _cursor.getColumnIndexOrThrow("game2date");
      final int _cursorIndexOfGame2score = _cursor.getColumnIndexOrThrow("game2score");
      final int _cursorIndexOfGame2upload = _cursor.getColumnIndexOrThrow("game2upload");
      final int _cursorIndexOfGame3date = _cursor.getColumnIndexOrThrow("game3date");
      final int _cursorIndexOfGame3score = _cursor.getColumnIndexOrThrow("game3score");
      final int _cursorIndexOfGame3upload = _cursor.getColumnIndexOrThrow("game3upload");
      final int _cursorIndexOfGame4date = _cursor.getColumnIndexOrThrow("game4date");
      final int _cursorIndexOfGame4score = _cursor.getColumnIndexOrThrow("game4score");
      final int _cursorIndexOfGame4upload = _cursor.getColumnIndexOrThrow("game4upload");
      final int _cursorIndexOfGame5date = _cursor.getColumnIndexOrThrow("game5date");
      final int _cursorIndexOfGame5score = _cursor.getColumnIndexOrThrow("game5score");
      final int _cursorIndexOfGame5upload = _cursor.getColumnIndexOrThrow("game5upload");
      final int _cursorIndexOfGame6date = _cursor.getColumnIndexOrThrow("game6date");
      final int _cursorIndexOfGame6score = _cursor.getColumnIndexOrThrow("game6score");
      final int _cursorIndexOfGame6upload = _cursor.getColumnIndexOrThrow("game6upload");
      final int _cursorIndexOfGame7date = _cursor.getColumnIndexOrThrow("game7date");
      final int _cursorIndexOfGame7score = _cursor.getColumnIndexOrThrow("game7score");
      final int _cursorIndexOfGame7upload = _cursor.getColumnIndexOrThrow("game7upload");
      final int _cursorIndexOfGame8date = _cursor.getColumnIndexOrThrow("game8date");
      final int _cursorIndexOfGame8score = _cursor.getColumnIndexOrThrow("game8score");
      final int _cursorIndexOfGame8upload = _cursor.getColumnIndexOrThrow("game8upload");
      final int _cursorIndexOfGame9date = _cursor.getColumnIndexOrThrow("game9date");
      final int _cursorIndexOfGame9score = _cursor.getColumnIndexOrThrow("game9score");
      final int _cursorIndexOfGame9upload = _cursor.getColumnIndexOrThrow("game9upload");
      final int _cursorIndexOfGame10date = _cursor.getColumnIndexOrThrow("game10date");
      final int _cursorIndexOfGame10score = _cursor.getColumnIndexOrThrow("game10score");
      final int _cursorIndexOfGame10upload = _cursor.getColumnIndexOrThrow("game10upload");
      final int _cursorIndexOfRemarks = _cursor.getColumnIndexOrThrow("remarks");
      final MyRecordData _result;
      // Only the first matching row is read; moveToFirst returns false when no row has this id.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpUser;
        _tmpUser = _cursor.getString(_cursorIndexOfUser);
        final long _tmpCreatedate;
        _tmpCreatedate = _cursor.getLong(_cursorIndexOfCreatedate);
        final int _tmpGold;
        _tmpGold = _cursor.getInt(_cursorIndexOfGold);
        final int _tmpDiamond;
        _tmpDiamond = _cursor.getInt(_cursorIndexOfDiamond);
        final int _tmpAdcount;
        _tmpAdcount = _cursor.getInt(_cursorIndexOfAdcount);
        final int _tmpAdtime;
        _tmpAdtime = _cursor.getInt(_cursorIndexOfAdtime);
        final int _tmpLogin;
        _tmpLogin = _cursor.getInt(_cursorIndexOfLogin);
        final int _tmpGametime;
        _tmpGametime = _cursor.getInt(_cursorIndexOfGametime);
        final int _tmpComictime;
        _tmpComictime = _cursor.getInt(_cursorIndexOfComictime);
        final long _tmpGame1date;
        _tmpGame1date = _cursor.getLong(_cursorIndexOfGame1date);
        final int _tmpGame1score;
        _tmpGame1score = _cursor.getInt(_cursorIndexOfGame1score);
        final int _tmpGame1upload;
        _tmpGame1upload = _cursor.getInt(_cursorIndexOfGame1upload);
        final long _tmpGame2date;
        _tmpGame2date = _cursor.getLong(_cursorIndexOfGame2date);
        final int _tmpGame2score;
        _tmpGame2score = _cursor.getInt(_cursorIndexOfGame2score);
        final int _tmpGame2upload;
        _tmpGame2upload = _cursor.getInt(_cursorIndexOfGame2upload);
        final long _tmpGame3date;
        _tmpGame3date = _cursor.getLong(_cursorIndexOfGame3date);
        final int _tmpGame3score;
        _tmpGame3score = _cursor.getInt(_cursorIndexOfGame3score);
        final int _tmpGame3upload;
        _tmpGame3upload = _cursor.getInt(_cursorIndexOfGame3upload);
        final long _tmpGame4date;
        _tmpGame4date = _cursor.getLong(_cursorIndexOfGame4date);
        final int _tmpGame4score;
        _tmpGame4score = _cursor.getInt(_cursorIndexOfGame4score);
        final int _tmpGame4upload;
        _tmpGame4upload = _cursor.getInt(_cursorIndexOfGame4upload);
        final long _tmpGame5date;
        _tmpGame5date = _cursor.getLong(_cursorIndexOfGame5date);
        final int _tmpGame5score;
        _tmpGame5score = _cursor.getInt(_cursorIndexOfGame5score);
        final int _tmpGame5upload;
        _tmpGame5upload = _cursor.getInt(_cursorIndexOfGame5upload);
        final long _tmpGame6date;
        _tmpGame6date = _cursor.getLong(_cursorIndexOfGame6date);
        final int _tmpGame6score;
        _tmpGame6score = _cursor.getInt(_cursorIndexOfGame6score);
        final int _tmpGame6upload;
        _tmpGame6upload = _cursor.getInt(_cursorIndexOfGame6upload);
        final long _tmpGame7date;
        _tmpGame7date = _cursor.getLong(_cursorIndexOfGame7date);
        final int _tmpGame7score;
        _tmpGame7score = _cursor.getInt(_cursorIndexOfGame7score);
        final int _tmpGame7upload;
        _tmpGame7upload = _cursor.getInt(_cursorIndexOfGame7upload);
        final long _tmpGame8date;
        _tmpGame8date = _cursor.getLong(_cursorIndexOfGame8date);
        final int _tmpGame8score;
        _tmpGame8score = _cursor.getInt(_cursorIndexOfGame8score);
        final int _tmpGame8upload;
        _tmpGame8upload = _cursor.getInt(_cursorIndexOfGame8upload);
        final long _tmpGame9date;
        _tmpGame9date = _cursor.getLong(_cursorIndexOfGame9date);
        final int _tmpGame9score;
        _tmpGame9score = _cursor.getInt(_cursorIndexOfGame9score);
        final int _tmpGame9upload;
        _tmpGame9upload = _cursor.getInt(_cursorIndexOfGame9upload);
        final long _tmpGame10date;
        _tmpGame10date = _cursor.getLong(_cursorIndexOfGame10date);
        final int _tmpGame10score;
        _tmpGame10score = _cursor.getInt(_cursorIndexOfGame10score);
        final int _tmpGame10upload;
        _tmpGame10upload = _cursor.getInt(_cursorIndexOfGame10upload);
        final String _tmpRemarks;
        _tmpRemarks = _cursor.getString(_cursorIndexOfRemarks);
        _result = new MyRecordData(_tmpId,_tmpUser,_tmpCreatedate,_tmpGold,_tmpDiamond,_tmpAdcount,_tmpAdtime,_tmpLogin,_tmpGametime,_tmpComictime,_tmpGame1date,_tmpGame1score,_tmpGame1upload,_tmpGame2date,_tmpGame2score,_tmpGame2upload,_tmpGame3date,_tmpGame3score,_tmpGame3upload,_tmpGame4date,_tmpGame4score,_tmpGame4upload,_tmpGame5date,_tmpGame5score,_tmpGame5upload,_tmpGame6date,_tmpGame6score,_tmpGame6upload,_tmpGame7date,_tmpGame7score,_tmpGame7upload,_tmpGame8date,_tmpGame8score,_tmpGame8upload,_tmpGame9date,_tmpGame9score,_tmpGame9upload,_tmpGame10date,_tmpGame10score,_tmpGame10upload,_tmpRemarks);
      } else {
        // A missing id yields null rather than an exception, so callers must check the result
        // before using it.
        _result = null;
      }
      return _result;
    } finally {
      // Same cleanup as loadAllMyRecord: close the cursor, then release the query holder, on every
      // path.
      _cursor.close();
      _statement.release();
    }
  }
}
