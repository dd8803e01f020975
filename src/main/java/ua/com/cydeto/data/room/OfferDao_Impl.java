/*
 * Implements OfferDao on top of a Room database. Writes use a shared DELETE statement or one of
 * two insert adapters, which differ only in how they handle conflicts, and each write runs in its
 * own transaction. The REPLACE adapter overwrites offers already stored, while the IGNORE adapter
 * keeps the stored row. getOffers returns LiveData that reruns the ordered SELECT whenever the
 * Offer table changes and maps every row into an Offer.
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

import ua.com.cydeto.data.Offer;

@SuppressWarnings({"unchecked", "deprecation"})
public final class OfferDao_Impl implements OfferDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Offer> __insertionAdapterOfOffer;

  // Same columns and bindings as the adapter above, but with INSERT OR IGNORE: a row that would
  // break a uniqueness constraint is skipped, and the stored row is left unchanged.
  private final EntityInsertionAdapter<Offer> __insertionAdapterOfOffer_1;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public OfferDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOffer = new EntityInsertionAdapter<Offer>(__db) {
      @Override
      protected String createQuery() {
        // `order` is an SQL keyword, so it must stay backquoted. The n-th column takes bind index
        // n, so order is bound at 7.
        return "INSERT OR REPLACE INTO `Offer` (`id`,`imageUri`,`caption`,`title`,`text`,`startDate`,`order`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Offer value) {
        stmt.bindLong(1, value.getId());
        if (value.getImageUri() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImageUri());
        }
        if (value.getCaption() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCaption());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getText() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getText());
        }
        // startDate and order are primitives and are always bound; the four text fields are bound
        // as SQL NULL when they are null.
        stmt.bindLong(6, value.getStartDate());
        stmt.bindLong(7, value.getOrder());
      }
    };
    this.__insertionAdapterOfOffer_1 = new EntityInsertionAdapter<Offer>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `Offer` (`id`,`imageUri`,`caption`,`title`,`text`,`startDate`,`order`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final Offer value) {
        stmt.bindLong(1, value.getId());
        if (value.getImageUri() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImageUri());
        }
        if (value.getCaption() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCaption());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getText() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getText());
        }
        stmt.bindLong(6, value.getStartDate());
        stmt.bindLong(7, value.getOrder());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Offer";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Offer entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite rowid of the row written; with REPLACE, a conflicting row is removed
      // first and the new row's id is returned.
      final long _result = __insertionAdapterOfOffer.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final Collection<Offer> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All offers are written in one transaction, so an exception partway through rolls back
      // every row this call had inserted.
      __insertionAdapterOfOffer.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllNoOverwrite(final Collection<Offer> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An offer that conflicts with a stored row is skipped. For example, inserting offers A and
      // B when a row conflicting with A already exists adds only B.
      __insertionAdapterOfOffer_1.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is released in the outer finally even if the delete fails, and a failed
    // delete is rolled back by endTransaction.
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
  public LiveData<List<Offer>> getOffers() {
    // Rows come back in ascending `order`, so offers stored with order 2, 0, 1 are listed as 0, 1,
    // 2; rows with equal order have no fixed sequence.
    final String _sql = "SELECT * FROM Offer ORDER BY `order`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // While the LiveData is observed, each write to the Offer table through this class, including
    // deleteAll and the inserts, triggers a rerun that posts a fresh list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Offer"}, false, new Callable<List<Offer>>() {
      @Override
      public List<Offer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfImageUri = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUri");
          final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          // Presized to the row count; an empty table yields an empty list, never null.
          final List<Offer> _result = new ArrayList<Offer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Offer _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpImageUri;
            if (_cursor.isNull(_cursorIndexOfImageUri)) {
              _tmpImageUri = null;
            } else {
              _tmpImageUri = _cursor.getString(_cursorIndexOfImageUri);
            }
            final String _tmpCaption;
            if (_cursor.isNull(_cursorIndexOfCaption)) {
              _tmpCaption = null;
            } else {
              _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final String _tmpText;
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null;
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText);
            }
            final long _tmpStartDate;
            // startDate is read as a long, so values beyond int range are kept, while id and order
            // are read as int.
            _tmpStartDate = _cursor.getLong(_cursorIndexOfStartDate);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            _item = new Offer(_tmpId,_tmpImageUri,_tmpCaption,_tmpTitle,_tmpText,_tmpStartDate,_tmpOrder);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Freed only when the callable is garbage-collected, because every rerun reuses this
        // statement.
        _statement.release();
      }
    });
  }

  // No type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
