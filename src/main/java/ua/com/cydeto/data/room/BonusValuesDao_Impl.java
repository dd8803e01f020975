/*
 * Implements BonusValuesDao against a RoomDatabase. The constructor prepares two insert adapters,
 * one that replaces existing rows and one that ignores conflicts, plus a reusable DELETE
 * statement, and each write runs inside its own transaction. Reads map the single BonusValues row
 * column by column into the seven-int constructor and return null when the table is empty.
 * getBonusValues wraps that mapping in LiveData that reruns when the table changes.
 */
package ua.com.cydeto.data.room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ua.com.cydeto.data.BonusValues;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BonusValuesDao_Impl implements BonusValuesDao {
  private final RoomDatabase __db;

  // Backs insert and insertAll; a row whose key already exists is replaced.
  private final EntityInsertionAdapter<BonusValues> __insertionAdapterOfBonusValues;

  // Backs insertAllNoOverwrite; a row whose key already exists is left as it is and the new one is
  // dropped.
  private final EntityInsertionAdapter<BonusValues> __insertionAdapterOfBonusValues_1;

  // One compiled DELETE statement, borrowed with acquire and returned with release on each
  // deleteAll call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BonusValuesDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBonusValues = new EntityInsertionAdapter<BonusValues>(__db) {
      @Override
      protected String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL instead of 0, so a BonusValues without an id does
        // not claim key 0. An id of 5 is written as 5 and, under REPLACE, overwrites the stored
        // row with that key.
        return "INSERT OR REPLACE INTO `BonusValues` (`id`,`regbonus`,`refbonus`,`emailBonus`,`cityBonus`,`carRegBonus`,`payLimit`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final BonusValues value) {
        // Placeholders are bound in column-list order, 1 to 7; every value is a primitive int, so
        // none needs a null check.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRegbonus());
        stmt.bindLong(3, value.getRefbonus());
        stmt.bindLong(4, value.getEmailBonus());
        stmt.bindLong(5, value.getCityBonus());
        stmt.bindLong(6, value.getCarRegBonus());
        stmt.bindLong(7, value.getPayLimit());
      }
    };
    this.__insertionAdapterOfBonusValues_1 = new EntityInsertionAdapter<BonusValues>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `BonusValues` (`id`,`regbonus`,`refbonus`,`emailBonus`,`cityBonus`,`carRegBonus`,`payLimit`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final BonusValues value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getRegbonus());
        stmt.bindLong(3, value.getRefbonus());
        stmt.bindLong(4, value.getEmailBonus());
        stmt.bindLong(5, value.getCityBonus());
        stmt.bindLong(6, value.getCarRegBonus());
        stmt.bindLong(7, value.getPayLimit());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BonusValues";
        return _query;
      }
    };
  }

  @Override
  public long insert(final BonusValues entity) {
    __db.assertNotSuspendingTransaction();
    // The transaction ends in finally. If insertAndReturnId throws, setTransactionSuccessful is
    // never reached and the write is rolled back.
    __db.beginTransaction();
    try {
      // Returns the row id SQLite gives the inserted row.
      final long _result = __insertionAdapterOfBonusValues.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final Collection<BonusValues> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go in one transaction, so a failure part way through keeps none of them.
      __insertionAdapterOfBonusValues.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllNoOverwrite(final Collection<BonusValues> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBonusValues_1.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is released in the outer finally, after the transaction closes and even when
    // the delete fails, so the next call can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<BonusValues> getBonusValues() {
    final String _sql = "SELECT * FROM BonusValues LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table name tells the invalidation tracker when to rerun the Callable; false means the
    // query runs outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"BonusValues"}, false, new Callable<BonusValues>() {
      @Override
      public BonusValues call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name, and a missing column throws rather than
          // reading the wrong one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfRegbonus = CursorUtil.getColumnIndexOrThrow(_cursor, "regbonus");
          final int _cursorIndexOfRefbonus = CursorUtil.getColumnIndexOrThrow(_cursor, "refbonus");
          final int _cursorIndexOfEmailBonus = CursorUtil.getColumnIndexOrThrow(_cursor, "emailBonus");
          final int _cursorIndexOfCityBonus = CursorUtil.getColumnIndexOrThrow(_cursor, "cityBonus");
          final int _cursorIndexOfCarRegBonus = CursorUtil.getColumnIndexOrThrow(_cursor, "carRegBonus");
          final int _cursorIndexOfPayLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "payLimit");
          final BonusValues _result;
          // LIMIT 1 leaves at most one row; an empty table skips this branch and gives null.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpRegbonus;
            _tmpRegbonus = _cursor.getInt(_cursorIndexOfRegbonus);
            final int _tmpRefbonus;
            _tmpRefbonus = _cursor.getInt(_cursorIndexOfRefbonus);
            final int _tmpEmailBonus;
            _tmpEmailBonus = _cursor.getInt(_cursorIndexOfEmailBonus);
            final int _tmpCityBonus;
            _tmpCityBonus = _cursor.getInt(_cursorIndexOfCityBonus);
            final int _tmpCarRegBonus;
            _tmpCarRegBonus = _cursor.getInt(_cursorIndexOfCarRegBonus);
            final int _tmpPayLimit;
            _tmpPayLimit = _cursor.getInt(_cursorIndexOfPayLimit);
            _result = new BonusValues(_tmpId,_tmpRegbonus,_tmpRefbonus,_tmpEmailBonus,_tmpCityBonus,_tmpCarRegBonus,_tmpPayLimit);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object must outlive each run of the Callable, since the LiveData may rerun it
        // many times, so it is released only when the Callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public BonusValues getBonusValuesNow() {
    final String _sql = "SELECT * FROM BonusValues LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs the query once on the calling thread and blocks until the row is read.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfRegbonus = CursorUtil.getColumnIndexOrThrow(_cursor, "regbonus");
      final int _cursorIndexOfRefbonus = CursorUtil.getColumnIndexOrThrow(_cursor, "refbonus");
      final int _cursorIndexOfEmailBonus = CursorUtil.getColumnIndexOrThrow(_cursor, "emailBonus");
      final int _cursorIndexOfCityBonus = CursorUtil.getColumnIndexOrThrow(_cursor, "cityBonus");
      final int _cursorIndexOfCarRegBonus = CursorUtil.getColumnIndexOrThrow(_cursor, "carRegBonus");
      final int _cursorIndexOfPayLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "payLimit");
      final BonusValues _result;
      if(_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpRegbonus;
        _tmpRegbonus = _cursor.getInt(_cursorIndexOfRegbonus);
        final int _tmpRefbonus;
        _tmpRefbonus = _cursor.getInt(_cursorIndexOfRefbonus);
        final int _tmpEmailBonus;
        _tmpEmailBonus = _cursor.getInt(_cursorIndexOfEmailBonus);
        final int _tmpCityBonus;
        _tmpCityBonus = _cursor.getInt(_cursorIndexOfCityBonus);
        final int _tmpCarRegBonus;
        _tmpCarRegBonus = _cursor.getInt(_cursorIndexOfCarRegBonus);
        final int _tmpPayLimit;
        _tmpPayLimit = _cursor.getInt(_cursorIndexOfPayLimit);
        _result = new BonusValues(_tmpId,_tmpRegbonus,_tmpRefbonus,_tmpEmailBonus,_tmpCityBonus,_tmpCarRegBonus,_tmpPayLimit);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike in getBonusValues, the statement is used only once, so it is released right after
      // the cursor closes.
      _statement.release();
    }
  }

  // Empty, because every column maps to an int with no type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
