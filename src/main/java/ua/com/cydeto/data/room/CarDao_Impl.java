/*
 * Implements CarDao with Room: inserts, deletes and a live query over the Car table. Each write
 * opens its own transaction and marks it successful only when the statement returns without
 * throwing, so a failure rolls it back. The deletes reuse shared prepared statements that are
 * acquired and released around each call. The list query returns LiveData that runs again whenever
 * a write touches the Car table.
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

import ua.com.cydeto.data.Car;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CarDao_Impl implements CarDao {
  // Every statement and transaction here runs against this database, which also provides the
  // invalidation tracker behind getAllCars.
  private final RoomDatabase __db;

  // The REPLACE adapter, used by insert and insertAll: an incoming row that conflicts with a
  // stored key overwrites that row.
  private final EntityInsertionAdapter<Car> __insertionAdapterOfCar;

  // The IGNORE adapter, used by insertAllNoOverwrite: a conflicting row is dropped and the stored
  // row keeps its values.
  private final EntityInsertionAdapter<Car> __insertionAdapterOfCar_1;

  // The statement is compiled once and reused, so each use must pair acquire with release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public CarDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCar = new EntityInsertionAdapter<Car>(__db) {
      @Override
      protected String createQuery() {
        // The three columns are listed in the same order as the bind positions 1 to 3 below;
        // changing one means changing the other.
        return "INSERT OR REPLACE INTO `Car` (`id`,`model`,`licenseNumber`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Car value) {
        stmt.bindLong(1, value.getId());
        // A null model is written as SQL NULL through bindNull; bindString receives only non-null
        // values.
        if (value.getModel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getModel());
        }
        if (value.getLicenseNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLicenseNumber());
        }
      }
    };
    this.__insertionAdapterOfCar_1 = new EntityInsertionAdapter<Car>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `Car` (`id`,`model`,`licenseNumber`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Car value) {
        stmt.bindLong(1, value.getId());
        if (value.getModel() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getModel());
        }
        if (value.getLicenseNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLicenseNumber());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM car";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM car WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Car entity) {
    // Room rejects main-thread database access unless it was allowed when the database was built,
    // which IcwApp does not do, so run this on a background thread such as IcwApp.ioThread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the row just written.
      final long _result = __insertionAdapterOfCar.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final Collection<Car> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole collection is written in one transaction: if any row throws, every row of the
      // batch rolls back.
      __insertionAdapterOfCar.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllNoOverwrite(final Collection<Car> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rows that hit a constraint, such as an existing key, are skipped without an error, and the
      // rest are inserted.
      __insertionAdapterOfCar_1.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired outside the transaction so the outer finally can return the statement even when
    // beginTransaction or the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // The count of deleted rows is discarded.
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
  public LiveData<List<Car>> getAllCars() {
    // SQLite table names are case-insensitive, so car here and Car in the tracker's table list
    // name the same table.
    final String _sql = "SELECT * FROM car";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query runs while the LiveData has active observers and runs again after each write to
    // Car; false means it is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Car"}, false, new Callable<List<Car>>() {
      @Override
      public List<Car> call() throws Exception {
        // Each run reuses the same acquired statement and closes its own cursor in the finally
        // block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, and a missing column throws instead of reading the wrong
          // index.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
          final int _cursorIndexOfLicenseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "licenseNumber");
          // Sized to the row count so the list does not grow while it fills.
          final List<Car> _result = new ArrayList<Car>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Car _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpModel;
            if (_cursor.isNull(_cursorIndexOfModel)) {
              _tmpModel = null;
            } else {
              _tmpModel = _cursor.getString(_cursorIndexOfModel);
            }
            final String _tmpLicenseNumber;
            if (_cursor.isNull(_cursorIndexOfLicenseNumber)) {
              _tmpLicenseNumber = null;
            } else {
              _tmpLicenseNumber = _cursor.getString(_cursorIndexOfLicenseNumber);
            }
            // Uses the three-argument constructor, so Car needs no setters for this mapping.
            _item = new Car(_tmpId,_tmpModel,_tmpLicenseNumber);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement backs every re-run, so it is released only when the Callable is
      // garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deleteById(final int carId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction; an id with no row deletes nothing and raises no
    // error.
    _stmt.bindLong(_argIndex, carId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  // No type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    // Every column maps straight to a SQLite type, so the list is empty.
    return Collections.emptyList();
  }
}
