/*
 * Implements CityDao on the given Room database in the same shape as the review DAO: a replace and
 * an ignore insert adapter binding id, name, lat and lng, a shared DELETE statement, and a
 * LiveData query. Each write runs in its own transaction, and getCities reruns after any change to
 * CityModel, including deleteAll.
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

import ua.com.cydeto.data.CityModel;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CityDao_Impl implements CityDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CityModel> __insertionAdapterOfCityModel;

  private final EntityInsertionAdapter<CityModel> __insertionAdapterOfCityModel_1;

  // Reused by every deleteAll call through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CityDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCityModel = new EntityInsertionAdapter<CityModel>(__db) {
      @Override
      protected String createQuery() {
        // An existing id is replaced: city 3 stored at lat 50.0 and inserted again at lat 49.8
        // ends as one row at 49.8.
        return "INSERT OR REPLACE INTO `CityModel` (`id`,`name`,`lat`,`lng`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final CityModel value) {
        stmt.bindLong(1, value.getId());
        // Only name may be null; lat and lng are always bound as doubles.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindDouble(3, value.getLat());
        stmt.bindDouble(4, value.getLng());
      }
    };
    this.__insertionAdapterOfCityModel_1 = new EntityInsertionAdapter<CityModel>(__db) {
      @Override
      protected String createQuery() {
        // An existing id is skipped, so city 3 above would stay at lat 50.0.
        return "INSERT OR IGNORE INTO `CityModel` (`id`,`name`,`lat`,`lng`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final CityModel value) {
        // Same bind order as the replace adapter; keep the two in step.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindDouble(3, value.getLat());
        stmt.bindDouble(4, value.getLng());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CityModel";
        return _query;
      }
    };
  }

  @Override
  public long insert(final CityModel entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The rowid returned equals the city id since id is the INTEGER primary key.
      final long _result = __insertionAdapterOfCityModel.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final Collection<CityModel> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A failure rolls back all cities of the batch, leaving the table as before.
      __insertionAdapterOfCityModel.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllNoOverwrite(final Collection<CityModel> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Cities already stored by id are left unchanged.
      __insertionAdapterOfCityModel_1.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Nothing to bind; the statement is released after the transaction ends, even on failure.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // Empties CityModel; the tracker then reruns observing getCities queries, which emit an
        // empty list.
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
  public LiveData<List<CityModel>> getCities() {
    final String _sql = "SELECT * FROM CityModel";
    // No arguments, so zero binding slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"CityModel"}, false, new Callable<List<CityModel>>() {
      @Override
      public List<CityModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Found by name, so a missing column throws instead of reading the wrong one.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
          // An empty table gives an empty list.
          final List<CityModel> _result = new ArrayList<CityModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CityModel _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpName;
            // A NULL name becomes a null name field.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            final double _tmpLng;
            _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
            _item = new CityModel(_tmpId,_tmpName,_tmpLat,_tmpLng);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query once the callable is collected.
        _statement.release();
      }
    });
  }

  // No type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    // Read per DAO by IcwDatabase_Impl.getRequiredTypeConverters.
    return Collections.emptyList();
  }
}
