/*
 * Stores and reads ReferrerUser rows in a Room-managed SQLite table. The constructor prepares two
 * insert statements that differ only in how they handle conflicts, plus one shared delete
 * statement. Each write method wraps its statement in its own transaction, after first asserting
 * that it is not running inside a suspending transaction. The read method returns a LiveData that
 * re-queries the whole table whenever Room reports that the table changed.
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

import ua.com.cydeto.data.ReferrerUser;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReferrerUserDao_Impl implements ReferrerUserDao {
  // Database whose transactions and invalidation tracker every method here relies on.
  private final RoomDatabase __db;

  // Insert that replaces a conflicting existing row; used by insert and insertAll.
  private final EntityInsertionAdapter<ReferrerUser> __insertionAdapterOfReferrerUser;

  // Same column binding as the REPLACE adapter, but its statement skips any conflicting row so
  // existing data stays untouched; used only by insertAllNoOverwrite.
  private final EntityInsertionAdapter<ReferrerUser> __insertionAdapterOfReferrerUser_1;

  // One compiled DELETE reused across calls; it must be acquired before each use and released
  // after it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ReferrerUserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReferrerUser = new EntityInsertionAdapter<ReferrerUser>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `ReferrerUser` (`id`,`photo`,`name`,`phone`,`refBonusAdded`,`refBonusAmount`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ReferrerUser value) {
        // Placeholders are 1-based and follow the column order of the query. id and refBonusAmount
        // are bound as longs, and each nullable string goes in as SQL NULL when absent rather than
        // through bindString.
        stmt.bindLong(1, value.getId());
        if (value.getPhoto() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPhoto());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhone());
        }
        if (value.getRefBonusAdded() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRefBonusAdded());
        }
        stmt.bindLong(6, value.getRefBonusAmount());
      }
    };
    this.__insertionAdapterOfReferrerUser_1 = new EntityInsertionAdapter<ReferrerUser>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `ReferrerUser` (`id`,`photo`,`name`,`phone`,`refBonusAdded`,`refBonusAmount`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, ReferrerUser value) {
        // Binding is identical to the REPLACE adapter's, so keep both in step when the entity's
        // columns change.
        stmt.bindLong(1, value.getId());
        if (value.getPhoto() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPhoto());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getPhone() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPhone());
        }
        if (value.getRefBonusAdded() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRefBonusAdded());
        }
        stmt.bindLong(6, value.getRefBonusAmount());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ReferrerUser";
        return _query;
      }
    };
  }

  @Override
  public long insert(final ReferrerUser referrerUser) {
    // Pattern shared by every write: if setTransactionSuccessful is not reached, endTransaction in
    // the finally block rolls the change back, so an exception undoes the write.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the SQLite row id of the inserted or replacing row.
      long _result = __insertionAdapterOfReferrerUser.insertAndReturnId(referrerUser);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final Collection<ReferrerUser> referrers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole collection goes in inside one transaction, so if any row throws, none of them
      // are kept; an empty collection commits nothing.
      __insertionAdapterOfReferrerUser.insert(referrers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllNoOverwrite(final Collection<ReferrerUser> referrers) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Conflicting rows are skipped instead of failing the batch. For example, if id is the
      // conflicting key and a row with id 3 exists, passing ids 3 and 4 adds only 4.
      __insertionAdapterOfReferrerUser_1.insert(referrers);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared statement; the outer finally returns it even when the delete or the
    // transaction throws.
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
  public LiveData<List<ReferrerUser>> getAllReferrers() {
    final String _sql = "SELECT * FROM ReferrerUser";
    // Zero bind arguments, since the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room runs the callable while the LiveData is active and again each time a write invalidates
    // the ReferrerUser table, such as any insert or deleteAll here. The false argument runs the
    // query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ReferrerUser"}, false, new Callable<List<ReferrerUser>>() {
      @Override
      public List<ReferrerUser> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name, so the column order of SELECT * does not matter; a
          // missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfRefBonusAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "refBonusAdded");
          final int _cursorIndexOfRefBonusAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "refBonusAmount");
          // The list is presized to the row count, and an empty table yields an empty list, not
          // null.
          final List<ReferrerUser> _result = new ArrayList<ReferrerUser>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ReferrerUser _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpPhoto;
            // Each nullable text column maps SQL NULL explicitly to a null field.
            if (_cursor.isNull(_cursorIndexOfPhoto)) {
              _tmpPhoto = null;
            } else {
              _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            final String _tmpRefBonusAdded;
            if (_cursor.isNull(_cursorIndexOfRefBonusAdded)) {
              _tmpRefBonusAdded = null;
            } else {
              _tmpRefBonusAdded = _cursor.getString(_cursorIndexOfRefBonusAdded);
            }
            final int _tmpRefBonusAmount;
            _tmpRefBonusAmount = _cursor.getInt(_cursorIndexOfRefBonusAmount);
            _item = new ReferrerUser(_tmpId,_tmpPhoto,_tmpName,_tmpPhone,_tmpRefBonusAdded,_tmpRefBonusAmount);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Frees the cursor after every run, including when reading a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is reused by every re-run, so it is returned only when this callable is
        // garbage collected.
        _statement.release();
      }
    });
  }

  // Empty because no entity column here needs a type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
