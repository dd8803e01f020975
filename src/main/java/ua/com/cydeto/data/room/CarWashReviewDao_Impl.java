/*
 * Implements CarWashReviewDao on the Room database passed in. Two insert adapters bind a review's
 * seven fields in one column order and differ only in what they do when the id already exists:
 * insert and insertAll replace the stored row, while insertAllNoOverwrite keeps it. Each write
 * runs in its own transaction, so a batch is stored whole or not at all. getCarWashReviews returns
 * LiveData that the invalidation tracker refreshes by rerunning the query after any change to the
 * CarWashReview table.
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

import ua.com.cydeto.data.CarWashReview;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CarWashReviewDao_Impl implements CarWashReviewDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CarWashReview> __insertionAdapterOfCarWashReview;

  private final EntityInsertionAdapter<CarWashReview> __insertionAdapterOfCarWashReview_1;

  // Compiled once and shared; each use must acquire it and release it afterwards.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByCarWashId;

  public CarWashReviewDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCarWashReview = new EntityInsertionAdapter<CarWashReview>(__db) {
      @Override
      protected String createQuery() {
        // On an existing id the old row is replaced: with id 5 stored at rating 3.0, inserting id
        // 5 at 4.5 leaves one row rated 4.5.
        return "INSERT OR REPLACE INTO `CarWashReview` (`id`,`carWashId`,`userId`,`date`,`rating`,`text`,`username`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final CarWashReview value) {
        // Indexes are 1-based and follow the column list in createQuery, so these binds must
        // change with it.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCarWashId());
        stmt.bindLong(3, value.getUserId());
        stmt.bindLong(4, value.getDate());
        stmt.bindDouble(5, value.getRating());
        // Null text or username is bound as SQL NULL rather than passed to bindString.
        if (value.getText() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getText());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUsername());
        }
      }
    };
    this.__insertionAdapterOfCarWashReview_1 = new EntityInsertionAdapter<CarWashReview>(__db) {
      @Override
      protected String createQuery() {
        // An existing id is skipped and its row kept, so in the example above the rating stays
        // 3.0.
        return "INSERT OR IGNORE INTO `CarWashReview` (`id`,`carWashId`,`userId`,`date`,`rating`,`text`,`username`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final CarWashReview value) {
        // Must bind exactly as the replace adapter does.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCarWashId());
        stmt.bindLong(3, value.getUserId());
        stmt.bindLong(4, value.getDate());
        stmt.bindDouble(5, value.getRating());
        if (value.getText() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getText());
        }
        if (value.getUsername() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUsername());
        }
      }
    };
    this.__preparedStmtOfDeleteByCarWashId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM CarWashReview WHERE carWashId = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final CarWashReview entity) {
    // Rejects a call made inside a suspending transaction before opening a blocking one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid, which equals the review's id because id is the INTEGER primary key.
      final long _result = __insertionAdapterOfCarWashReview.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // If setTransactionSuccessful did not run, ending the transaction rolls the insert back.
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final Collection<CarWashReview> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A failure part way rolls back every review already inserted by this call; an empty
      // collection writes nothing.
      __insertionAdapterOfCarWashReview.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllNoOverwrite(final Collection<CarWashReview> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Only reviews whose id is new to the table are added.
      __insertionAdapterOfCarWashReview_1.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByCarWashId(final int carWashId) {
    __db.assertNotSuspendingTransaction();
    // Acquired and bound before the transaction opens; the outer finally releases it even if the
    // delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByCarWashId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, carWashId);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteByCarWashId.release(_stmt);
    }
  }

  @Override
  public LiveData<List<CarWashReview>> getCarWashReviews(final int washId) {
    final String _sql = "SELECT * FROM CarWashReview WHERE carWashId = ? ORDER BY date DESC";
    // One argument slot, bound once here and reused each time the callable below reruns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, washId);
    // Any write to CarWashReview, for any wash, reruns call() and emits a fresh list; false runs
    // the query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"CarWashReview"}, false, new Callable<List<CarWashReview>>() {
      @Override
      public List<CarWashReview> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name once per run, so SELECT * order does not matter and a
          // missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCarWashId = CursorUtil.getColumnIndexOrThrow(_cursor, "carWashId");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfRating = CursorUtil.getColumnIndexOrThrow(_cursor, "rating");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          // Presized to the row count; no matching reviews gives an empty list, never null.
          final List<CarWashReview> _result = new ArrayList<CarWashReview>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CarWashReview _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpCarWashId;
            _tmpCarWashId = _cursor.getInt(_cursorIndexOfCarWashId);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final long _tmpDate;
            _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            final double _tmpRating;
            _tmpRating = _cursor.getDouble(_cursorIndexOfRating);
            final String _tmpText;
            // A NULL column gives a null field.
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final String _tmpUsername;
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              _tmpUsername = null;
            } else {
              _tmpUsername = _cursor.getString(_cursorIndexOfUsername);
            }
            _item = new CarWashReview(_tmpId,_tmpCarWashId,_tmpUserId,_tmpDate,_tmpRating,_tmpText,_tmpUsername);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed even when reading a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query once the callable is collected, as it stays bound while the
        // LiveData may rerun it.
        _statement.release();
      }
    });
  }

  // No type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    // IcwDatabase_Impl collects this list into its per-DAO converter map.
    return Collections.emptyList();
  }
}
