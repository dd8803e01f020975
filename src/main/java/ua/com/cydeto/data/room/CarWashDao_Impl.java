/*
 * Implements CarWashDao with Room for the CarWashModel table: two insert adapters that differ only
 * in conflict handling, a shared DELETE statement and three reads of thirteen columns. Each write
 * opens its own transaction and commits only when the statement finishes without throwing. Reads
 * build a CarWashModel through its setters one column at a time, turning SQL NULL into Java null
 * for strings and the stored integer back into a boolean. The two LiveData reads run again
 * whenever the table changes; the blocking read runs once on the calling thread and returns.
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

import ua.com.cydeto.data.CarWashModel;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CarWashDao_Impl implements CarWashDao {
  // Every statement and transaction in this class runs against this database, whose invalidation
  // tracker also drives the two LiveData reads.
  private final RoomDatabase __db;

  // The REPLACE adapter, used by insert and insertAll: an incoming row that conflicts with a
  // stored key overwrites all thirteen columns of that row.
  private final EntityInsertionAdapter<CarWashModel> __insertionAdapterOfCarWashModel;

  // The IGNORE adapter, used by insertAllNoOverwrite: a conflicting row is dropped, so newer
  // values for an existing wash do not reach the table through this path.
  private final EntityInsertionAdapter<CarWashModel> __insertionAdapterOfCarWashModel_1;

  // One compiled DELETE shared across calls; each use pairs acquire with release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CarWashDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCarWashModel = new EntityInsertionAdapter<CarWashModel>(__db) {
      @Override
      protected String createQuery() {
        // The thirteen columns appear in a fixed order, and bind fills positions 1 to 13 in that
        // same order, so a new field means changing both lists together.
        return "INSERT OR REPLACE INTO `CarWashModel` (`id`,`cityId`,`lat`,`lng`,`address`,`shortAddress`,`canReview`,`rating`,`ratingCount`,`video`,`infoTitle`,`info`,`icwPlus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final CarWashModel value) {
        // id and cityId are ints widened to long for bindLong.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCityId());
        // lat and lng are primitive doubles, so they are bound directly with no null branch.
        stmt.bindDouble(3, value.getLat());
        stmt.bindDouble(4, value.getLng());
        // Null strings go through bindNull and are stored as SQL NULL; bindString receives only
        // non-null values.
        if (value.getAddress() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAddress());
        }
        if (value.getShortAddress() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getShortAddress());
        }
        // SQLite has no boolean type, so canReview is stored as 1 for true and 0 for false.
        final int _tmp = value.isCanReview() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        // rating is stored as REAL, so a value such as 4.5 keeps its fraction.
        stmt.bindDouble(8, value.getRating());
        stmt.bindLong(9, value.getRatingCount());
        // The same null-or-string choice repeats for each text column through position 13.
        if (value.getVideo() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getVideo());
        }
        if (value.getInfoTitle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getInfoTitle());
        }
        if (value.getInfo() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getInfo());
        }
        // icwPlus is stored as the raw status string; after a read, only "ACTIVE" makes
        // isIcwPlusActive return true.
        if (value.getIcwPlus() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getIcwPlus());
        }
      }
    };
    // Same column list and binding as the REPLACE adapter, with only the conflict clause changed;
    // an edit to one bind body belongs in the other too, or the two insert paths would store
    // different values.
    this.__insertionAdapterOfCarWashModel_1 = new EntityInsertionAdapter<CarWashModel>(__db) {
      @Override
      protected String createQuery() {
        // OR IGNORE makes SQLite skip a conflicting row without raising an error, so the batch
        // continues with the next row.
        return "INSERT OR IGNORE INTO `CarWashModel` (`id`,`cityId`,`lat`,`lng`,`address`,`shortAddress`,`canReview`,`rating`,`ratingCount`,`video`,`infoTitle`,`info`,`icwPlus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final CarWashModel value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCityId());
        stmt.bindDouble(3, value.getLat());
        stmt.bindDouble(4, value.getLng());
        if (value.getAddress() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAddress());
        }
        if (value.getShortAddress() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getShortAddress());
        }
        // The same 1 or 0 mapping for canReview as in the first adapter.
        final int _tmp = value.isCanReview() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        stmt.bindDouble(8, value.getRating());
        stmt.bindLong(9, value.getRatingCount());
        if (value.getVideo() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getVideo());
        }
        if (value.getInfoTitle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getInfoTitle());
        }
        if (value.getInfo() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getInfo());
        }
        if (value.getIcwPlus() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getIcwPlus());
        }
      }
    };
    // No WHERE clause, so this removes every car wash row.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CarWashModel";
        return _query;
      }
    };
  }

  @Override
  public long insert(final CarWashModel entity) {
    // Room refuses main-thread database access by default, and IcwApp builds the database without
    // allowing it, so call this from a background thread such as IcwApp.ioThread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the row just written.
      final long _result = __insertionAdapterOfCarWashModel.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      // Returning inside the try still runs endTransaction, which commits because the transaction
      // was marked successful just above.
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final Collection<CarWashModel> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole collection goes in one transaction: if any row throws, setTransactionSuccessful
      // is skipped and endTransaction rolls back the entire batch.
      __insertionAdapterOfCarWashModel.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllNoOverwrite(final Collection<CarWashModel> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Conflicting rows are skipped and the rest inserted, all inside the same single
      // transaction.
      __insertionAdapterOfCarWashModel_1.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction so the outer finally can return the statement even when
    // beginTransaction or the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // The count of deleted rows is not used.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released only after the transaction ends, so the statement is free for the next deleteAll.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<CarWashModel>> getCarWashes() {
    // There is no ORDER BY, so the row order is whatever SQLite returns.
    final String _sql = "SELECT * FROM CarWashModel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list tells the invalidation tracker which writes trigger a new query. The query
    // runs only while the LiveData has active observers, and false means it is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"CarWashModel"}, false, new Callable<List<CarWashModel>>() {
      @Override
      public List<CarWashModel> call() throws Exception {
        // Each run opens a new cursor on the same bound statement and closes it in the finally
        // block, even when mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run; a missing column throws here
          // rather than letting a value land in the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "cityId");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfShortAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "shortAddress");
          final int _cursorIndexOfCanReview = CursorUtil.getColumnIndexOrThrow(_cursor, "canReview");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfRatingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "ratingCount");
          final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
          final int _cursorIndexOfInfoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "infoTitle");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfIcwPlus = CursorUtil.getColumnIndexOrThrow(_cursor, "icwPlus");
          // Sized to the row count so the list does not grow while it fills.
          final List<CarWashModel> _result = new ArrayList<CarWashModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CarWashModel _item;
            // Built with the no-argument constructor and then filled by setters in column order.
            _item = new CarWashModel();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpCityId;
            _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
            _item.setCityId(_tmpCityId);
            final double _tmpLat;
            // The primitive REAL and INTEGER columns are read with no null check.
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            _item.setLat(_tmpLat);
            final double _tmpLng;
            _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
            _item.setLng(_tmpLng);
            final String _tmpAddress;
            // Each text column follows the same pattern: SQL NULL becomes Java null, and anything
            // else is read as a string.
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            _item.setAddress(_tmpAddress);
            final String _tmpShortAddress;
            if (_cursor.isNull(_cursorIndexOfShortAddress)) {
              _tmpShortAddress = null;
            } else {
              _tmpShortAddress = _cursor.getString(_cursorIndexOfShortAddress);
            }
            _item.setShortAddress(_tmpShortAddress);
            final boolean _tmpCanReview;
            final int _tmp;
            // The stored integer becomes a boolean: 0 is false and any non-zero value is true.
            _tmp = _cursor.getInt(_cursorIndexOfCanReview);
            _tmpCanReview = _tmp != 0;
            _item.setCanReview(_tmpCanReview);
            final double _tmpRating;
            _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
            _item.setRating(_tmpRating);
            final int _tmpRatingCount;
            _tmpRatingCount = _cursor.getInt(_cursorIndexOfRatingCount);
            _item.setRatingCount(_tmpRatingCount);
            final String _tmpVideo;
            if (_cursor.isNull(_cursorIndexOfVideo)) {
              _tmpVideo = null;
            } else {
              _tmpVideo = _cursor.getString(_cursorIndexOfVideo);
            }
            _item.setVideo(_tmpVideo);
            final String _tmpInfoTitle;
            if (_cursor.isNull(_cursorIndexOfInfoTitle)) {
              _tmpInfoTitle = null;
            } else {
              _tmpInfoTitle = _cursor.getString(_cursorIndexOfInfoTitle);
            }
            _item.setInfoTitle(_tmpInfoTitle);
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
            _item.setInfo(_tmpInfo);
            final String _tmpIcwPlus;
            if (_cursor.isNull(_cursorIndexOfIcwPlus)) {
              _tmpIcwPlus = null;
            } else {
              _tmpIcwPlus = _cursor.getString(_cursorIndexOfIcwPlus);
            }
            _item.setIcwPlus(_tmpIcwPlus);
            // Rows are added in cursor order.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement serves every re-run of this LiveData, so it is released only when the
      // Callable is garbage-collected, not after each query.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<CarWashModel> getCarWash(final int id) {
    final String _sql = "SELECT * FROM CarWashModel WHERE id = ?";
    // Acquired with one argument slot and bound to id once here, so every re-run of this LiveData
    // queries the same id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // It watches the whole table, so a write to any car wash, not just this id, runs the
    // single-row query again.
    return __db.getInvalidationTracker().createLiveData(new String[]{"CarWashModel"}, false, new Callable<CarWashModel>() {
      @Override
      public CarWashModel call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "cityId");
          final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
          final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfShortAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "shortAddress");
          final int _cursorIndexOfCanReview = CursorUtil.getColumnIndexOrThrow(_cursor, "canReview");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfRatingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "ratingCount");
          final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
          final int _cursorIndexOfInfoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "infoTitle");
          final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
          final int _cursorIndexOfIcwPlus = CursorUtil.getColumnIndexOrThrow(_cursor, "icwPlus");
          final CarWashModel _result;
          // Only the first row is mapped; if more rows matched they would be ignored.
          if (_cursor.moveToFirst()) {
            _result = new CarWashModel();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final int _tmpCityId;
            _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
            _result.setCityId(_tmpCityId);
            final double _tmpLat;
            _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
            _result.setLat(_tmpLat);
            final double _tmpLng;
            _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
            _result.setLng(_tmpLng);
            final String _tmpAddress;
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _tmpAddress = null;
            } else {
              _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            }
            _result.setAddress(_tmpAddress);
            final String _tmpShortAddress;
            if (_cursor.isNull(_cursorIndexOfShortAddress)) {
              _tmpShortAddress = null;
            } else {
              _tmpShortAddress = _cursor.getString(_cursorIndexOfShortAddress);
            }
            _result.setShortAddress(_tmpShortAddress);
            final boolean _tmpCanReview;
            final int _tmp;
            // Same integer-to-boolean rule as in getCarWashes.
            _tmp = _cursor.getInt(_cursorIndexOfCanReview);
            _tmpCanReview = _tmp != 0;
            _result.setCanReview(_tmpCanReview);
            final double _tmpRating;
            _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
            _result.setRating(_tmpRating);
            final int _tmpRatingCount;
            _tmpRatingCount = _cursor.getInt(_cursorIndexOfRatingCount);
            _result.setRatingCount(_tmpRatingCount);
            final String _tmpVideo;
            if (_cursor.isNull(_cursorIndexOfVideo)) {
              _tmpVideo = null;
            } else {
              _tmpVideo = _cursor.getString(_cursorIndexOfVideo);
            }
            _result.setVideo(_tmpVideo);
            final String _tmpInfoTitle;
            if (_cursor.isNull(_cursorIndexOfInfoTitle)) {
              _tmpInfoTitle = null;
            } else {
              _tmpInfoTitle = _cursor.getString(_cursorIndexOfInfoTitle);
            }
            _result.setInfoTitle(_tmpInfoTitle);
            final String _tmpInfo;
            if (_cursor.isNull(_cursorIndexOfInfo)) {
              _tmpInfo = null;
            } else {
              _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
            }
            _result.setInfo(_tmpInfo);
            final String _tmpIcwPlus;
            if (_cursor.isNull(_cursorIndexOfIcwPlus)) {
              _tmpIcwPlus = null;
            } else {
              _tmpIcwPlus = _cursor.getString(_cursorIndexOfIcwPlus);
            }
            _result.setIcwPlus(_tmpIcwPlus);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released when the Callable is garbage-collected, as in getCarWashes.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public CarWashModel getCarWashBlocking(final int id) {
    // Same query as getCarWash, but it runs once and returns the row directly instead of a
    // LiveData.
    final String _sql = "SELECT * FROM CarWashModel WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The read blocks the calling thread, and Room rejects it on the main thread under the
    // database setup in IcwApp.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCityId = CursorUtil.getColumnIndexOrThrow(_cursor, "cityId");
      final int _cursorIndexOfLat = CursorUtil.getColumnIndexOrThrow(_cursor, "lat");
      final int _cursorIndexOfLng = CursorUtil.getColumnIndexOrThrow(_cursor, "lng");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfShortAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "shortAddress");
      final int _cursorIndexOfCanReview = CursorUtil.getColumnIndexOrThrow(_cursor, "canReview");
      final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
      final int _cursorIndexOfRatingCount = CursorUtil.getColumnIndexOrThrow(_cursor, "ratingCount");
      final int _cursorIndexOfVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "video");
      final int _cursorIndexOfInfoTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "infoTitle");
      final int _cursorIndexOfInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "info");
      final int _cursorIndexOfIcwPlus = CursorUtil.getColumnIndexOrThrow(_cursor, "icwPlus");
      final CarWashModel _result;
      // No matching row gives null.
      if (_cursor.moveToFirst()) {
        _result = new CarWashModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpCityId;
        _tmpCityId = _cursor.getInt(_cursorIndexOfCityId);
        _result.setCityId(_tmpCityId);
        final double _tmpLat;
        _tmpLat = _cursor.getDouble(_cursorIndexOfLat);
        _result.setLat(_tmpLat);
        final double _tmpLng;
        _tmpLng = _cursor.getDouble(_cursorIndexOfLng);
        _result.setLng(_tmpLng);
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        _result.setAddress(_tmpAddress);
        final String _tmpShortAddress;
        if (_cursor.isNull(_cursorIndexOfShortAddress)) {
          _tmpShortAddress = null;
        } else {
          _tmpShortAddress = _cursor.getString(_cursorIndexOfShortAddress);
        }
        _result.setShortAddress(_tmpShortAddress);
        final boolean _tmpCanReview;
        final int _tmp;
        // Same integer-to-boolean rule for canReview.
        _tmp = _cursor.getInt(_cursorIndexOfCanReview);
        _tmpCanReview = _tmp != 0;
        _result.setCanReview(_tmpCanReview);
        final double _tmpRating;
        _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
        _result.setRating(_tmpRating);
        final int _tmpRatingCount;
        _tmpRatingCount = _cursor.getInt(_cursorIndexOfRatingCount);
        _result.setRatingCount(_tmpRatingCount);
        final String _tmpVideo;
        if (_cursor.isNull(_cursorIndexOfVideo)) {
          _tmpVideo = null;
        } else {
          _tmpVideo = _cursor.getString(_cursorIndexOfVideo);
        }
        _result.setVideo(_tmpVideo);
        final String _tmpInfoTitle;
        if (_cursor.isNull(_cursorIndexOfInfoTitle)) {
          _tmpInfoTitle = null;
        } else {
          _tmpInfoTitle = _cursor.getString(_cursorIndexOfInfoTitle);
        }
        _result.setInfoTitle(_tmpInfoTitle);
        final String _tmpInfo;
        if (_cursor.isNull(_cursorIndexOfInfo)) {
          _tmpInfo = null;
        } else {
          _tmpInfo = _cursor.getString(_cursorIndexOfInfo);
        }
        _result.setInfo(_tmpInfo);
        final String _tmpIcwPlus;
        if (_cursor.isNull(_cursorIndexOfIcwPlus)) {
          _tmpIcwPlus = null;
        } else {
          _tmpIcwPlus = _cursor.getString(_cursorIndexOfIcwPlus);
        }
        _result.setIcwPlus(_tmpIcwPlus);
      } else {
        _result = null;
      }
      // The returned object is separate from the database; changes to it reach the table only when
      // it is written back through insert.
      return _result;
    } finally {
      // Both the cursor and the statement are released here because this read runs only once,
      // unlike the LiveData reads, which keep their statement.
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    // Every column maps straight to a SQLite type, so no type converters are listed.
    return Collections.emptyList();
  }
}
