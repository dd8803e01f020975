/*
 * Implements CarBrandDao over a RoomDatabase in the same way as BonusValuesDao_Impl. It has a
 * replacing and an ignoring insert adapter, a shared DELETE statement, and a LiveData query that
 * rereads the CarBrand table on every change and maps each row to a CarBrand.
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

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ua.com.cydeto.data.CarBrand;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CarBrandDao_Impl implements CarBrandDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CarBrand> __insertionAdapterOfCarBrand;

  private final EntityInsertionAdapter<CarBrand> __insertionAdapterOfCarBrand_1;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CarBrandDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCarBrand = new EntityInsertionAdapter<CarBrand>(__db) {
      @Override
      protected String createQuery() {
        // Unlike BonusValues, the id is bound as given with no nullif, so a brand with id 0 is
        // written with id 0.
        return "INSERT OR REPLACE INTO `CarBrand` (`id`,`name`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final CarBrand value) {
        stmt.bindLong(1, value.getId());
        // The name may be null, so it is bound as SQL NULL rather than passed to bindString.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
      }
    };
    this.__insertionAdapterOfCarBrand_1 = new EntityInsertionAdapter<CarBrand>(__db) {
      @Override
      protected String createQuery() {
        // Uses the same binding as the replacing adapter, but existing rows with a conflicting key
        // are kept.
        return "INSERT OR IGNORE INTO `CarBrand` (`id`,`name`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final CarBrand value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CarBrand";
        return _query;
      }
    };
  }

  @Override
  public long insert(final CarBrand entity) {
    __db.assertNotSuspendingTransaction();
    // Each call gets its own transaction; endTransaction in finally rolls back if the insert
    // throws before setTransactionSuccessful.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfCarBrand.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final Collection<CarBrand> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole collection is written in one transaction.
      __insertionAdapterOfCarBrand.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllNoOverwrite(final Collection<CarBrand> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Conflicting rows are skipped while the rest are still inserted.
      __insertionAdapterOfCarBrand_1.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The borrowed statement goes back in the outer finally even if the delete fails.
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
  public LiveData<List<CarBrand>> getBrands() {
    final String _sql = "SELECT * FROM CarBrand";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Any write to CarBrand invalidates the LiveData and reruns the Callable, so observers get a
    // fresh full list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"CarBrand"}, false, new Callable<List<CarBrand>>() {
      @Override
      public List<CarBrand> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          // The list is sized from the row count to avoid regrowth; an empty table yields an empty
          // list, never null.
          final List<CarBrand> _result = new ArrayList<CarBrand>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row once.
          while(_cursor.moveToNext()) {
            final CarBrand _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            // A NULL name in the table becomes a null name on the CarBrand.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item = new CarBrand(_tmpId,_tmpName);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when the Callable is collected, because each invalidation
        // reruns the same query.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, since the columns are an int and a string.
    return Collections.emptyList();
  }
}
