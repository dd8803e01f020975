/*
 * Implements LocalUserDao on top of a Room database. The constructor builds one insert adapter and
 * one shared delete statement, and every write reuses them, while each read compiles its own
 * SELECT. A read maps the first cursor row, column by column, into a LocalUser, and turns SQL NULL
 * into Java null for the String and boxed fields. Each write opens its own transaction, and
 * saveUser wraps its delete and insert in an outer one so the two commit or roll back together.
 * The blocking read and the single writes each assert that no suspending transaction is open
 * before they reach the database.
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

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ua.com.cydeto.data.LocalUser;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LocalUserDao_Impl implements LocalUserDao {
  // Database that every query and transaction in this class runs against; it also supplies the
  // invalidation tracker that drives the LiveData read.
  private final RoomDatabase __db;

  // Reused for every insert; its INSERT OR REPLACE statement means a user that conflicts on a
  // uniqueness constraint replaces the stored row instead of making the insert fail.
  private final EntityInsertionAdapter<LocalUser> __insertionAdapterOfLocalUser;

  // Compiled DELETE that deleteAll acquires and releases around each call, so one compiled
  // statement can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Only stores the database and sets up the reusable statements; no SQL runs here.
  public LocalUserDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalUser = new EntityInsertionAdapter<LocalUser>(__db) {
      @Override
      protected String createQuery() {
        // The column list fixes the bind indexes used below: the n-th column takes placeholder n,
        // so phone, the 10th column, is bound at index 10. Reordering or adding a column here
        // needs the same change in bind and a matching column in the table.
        return "INSERT OR REPLACE INTO `LocalUser` (`id`,`photo`,`bonusBalance`,`email`,`name`,`refBonusAdded`,`carBonusAdded`,`emailBonusAdded`,`cityBonusAdded`,`phone`,`city`,`inviteCode`,`bonusPlusBalance`,`agentStatus`,`agentId`,`bonusPlusLimit`,`bonusPlusLimitAvailable`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final LocalUser value) {
        // Primitive int fields are bound directly as integers. Each nullable String or boxed field
        // is tested first, so that a null value is written as SQL NULL.
        stmt.bindLong(1, value.getId());
        if (value.getPhoto() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPhoto());
        }
        stmt.bindLong(3, value.getBonusBalance());
        if (value.getEmail() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEmail());
        }
        if (value.getName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getName());
        }
        stmt.bindLong(6, value.getRefBonusAdded());
        stmt.bindLong(7, value.getCarBonusAdded());
        stmt.bindLong(8, value.getEmailBonusAdded());
        stmt.bindLong(9, value.getCityBonusAdded());
        if (value.getPhone() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPhone());
        }
        if (value.getCity() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getCity());
        }
        if (value.getInviteCode() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getInviteCode());
        }
        if (value.getBonusPlusBalance() == null) {
          stmt.bindNull(13);
        } else {
          // The boxed Double is unboxed and bound as a floating-point value; the Integer fields
          // below are unboxed and bound as long.
          stmt.bindDouble(13, value.getBonusPlusBalance());
        }
        if (value.getAgentStatus() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getAgentStatus());
        }
        if (value.getAgentId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getAgentId());
        }
        if (value.getBonusPlusLimit() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getBonusPlusLimit());
        }
        if (value.getBonusPlusLimitAvailable() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, value.getBonusPlusLimitAvailable());
        }
      }
    };
    // Has no WHERE clause, so every row is removed and the table ends empty whatever it held.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LocalUser";
        return _query;
      }
    };
  }

  @Override
  public LiveData<LocalUser> getLocalUser() {
    // LIMIT 1 reads at most one row even if the table holds several; with no ORDER BY, which row
    // comes first is not fixed.
    final String _sql = "SELECT * FROM LocalUser LIMIT 1";
    // Acquired once and kept for the whole life of the LiveData, because the callable below reruns
    // this same query each time the table changes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // While the LiveData is observed, the tracker watches the LocalUser table and reruns the
    // callable after each write to it, posting the new user or null. The false argument means the
    // query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"LocalUser"}, false, new Callable<LocalUser>() {
      @Override
      public LocalUser call() throws Exception {
        // Runs the query with no cancellation signal; the finally block closes the cursor even if
        // a column lookup or the mapping throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by column name, not position, and each lookup throws if its
          // column is missing. A table without one of these columns therefore fails here instead
          // of silently reading wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
          final int _cursorIndexOfBonusBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "bonusBalance");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfRefBonusAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "refBonusAdded");
          final int _cursorIndexOfCarBonusAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "carBonusAdded");
          final int _cursorIndexOfEmailBonusAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "emailBonusAdded");
          final int _cursorIndexOfCityBonusAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "cityBonusAdded");
          final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfInviteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "inviteCode");
          final int _cursorIndexOfBonusPlusBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "bonusPlusBalance");
          final int _cursorIndexOfAgentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "agentStatus");
          final int _cursorIndexOfAgentId = CursorUtil.getColumnIndexOrThrow(_cursor, "agentId");
          final int _cursorIndexOfBonusPlusLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "bonusPlusLimit");
          final int _cursorIndexOfBonusPlusLimitAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "bonusPlusLimitAvailable");
          final LocalUser _result;
          // On an empty table moveToFirst returns false, so observers receive null rather than an
          // exception.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpPhoto;
            if (_cursor.isNull(_cursorIndexOfPhoto)) {
              _tmpPhoto = null;
            } else {
              _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
            }
            final int _tmpBonusBalance;
            // Non-null int columns are read with no NULL check and go straight into the primitive
            // field.
            _tmpBonusBalance = _cursor.getInt(_cursorIndexOfBonusBalance);
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            final int _tmpRefBonusAdded;
            _tmpRefBonusAdded = _cursor.getInt(_cursorIndexOfRefBonusAdded);
            final int _tmpCarBonusAdded;
            _tmpCarBonusAdded = _cursor.getInt(_cursorIndexOfCarBonusAdded);
            final int _tmpEmailBonusAdded;
            _tmpEmailBonusAdded = _cursor.getInt(_cursorIndexOfEmailBonusAdded);
            final int _tmpCityBonusAdded;
            _tmpCityBonusAdded = _cursor.getInt(_cursorIndexOfCityBonusAdded);
            final String _tmpPhone;
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null;
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
            }
            final String _tmpCity;
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _tmpCity = null;
            } else {
              _tmpCity = _cursor.getString(_cursorIndexOfCity);
            }
            final String _tmpInviteCode;
            if (_cursor.isNull(_cursorIndexOfInviteCode)) {
              _tmpInviteCode = null;
            } else {
              _tmpInviteCode = _cursor.getString(_cursorIndexOfInviteCode);
            }
            final Double _tmpBonusPlusBalance;
            if (_cursor.isNull(_cursorIndexOfBonusPlusBalance)) {
              _tmpBonusPlusBalance = null;
            } else {
              _tmpBonusPlusBalance = _cursor.getDouble(_cursorIndexOfBonusPlusBalance);
            }
            final Integer _tmpAgentStatus;
            // The boxed Integer fields keep NULL as null, so a missing agent status stays distinct
            // from a stored 0.
            if (_cursor.isNull(_cursorIndexOfAgentStatus)) {
              _tmpAgentStatus = null;
            } else {
              _tmpAgentStatus = _cursor.getInt(_cursorIndexOfAgentStatus);
            }
            final Integer _tmpAgentId;
            if (_cursor.isNull(_cursorIndexOfAgentId)) {
              _tmpAgentId = null;
            } else {
              _tmpAgentId = _cursor.getInt(_cursorIndexOfAgentId);
            }
            final Integer _tmpBonusPlusLimit;
            if (_cursor.isNull(_cursorIndexOfBonusPlusLimit)) {
              _tmpBonusPlusLimit = null;
            } else {
              _tmpBonusPlusLimit = _cursor.getInt(_cursorIndexOfBonusPlusLimit);
            }
            final Integer _tmpBonusPlusLimitAvailable;
            if (_cursor.isNull(_cursorIndexOfBonusPlusLimitAvailable)) {
              _tmpBonusPlusLimitAvailable = null;
            } else {
              _tmpBonusPlusLimitAvailable = _cursor.getInt(_cursorIndexOfBonusPlusLimitAvailable);
            }
            // Arguments follow the constructor's parameter order, which matches the column order
            // of the insert statement above.
            _result = new LocalUser(_tmpId,_tmpPhoto,_tmpBonusBalance,_tmpEmail,_tmpName,_tmpRefBonusAdded,_tmpCarBonusAdded,_tmpEmailBonusAdded,_tmpCityBonusAdded,_tmpPhone,_tmpCity,_tmpInviteCode,_tmpBonusPlusBalance,_tmpAgentStatus,_tmpAgentId,_tmpBonusPlusLimit,_tmpBonusPlusLimitAvailable);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query statement is freed only when this callable is garbage-collected, because every
      // rerun uses it and it cannot be released after a single call.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LocalUser getLocalUserNow() {
    final String _sql = "SELECT * FROM LocalUser LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Fails fast if this thread has a suspending transaction open, rather than blocking inside it.
    __db.assertNotSuspendingTransaction();
    // Runs synchronously on the caller's thread, so the caller must be off the main thread unless
    // the database allows main-thread queries.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPhoto = CursorUtil.getColumnIndexOrThrow(_cursor, "photo");
      final int _cursorIndexOfBonusBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "bonusBalance");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfRefBonusAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "refBonusAdded");
      final int _cursorIndexOfCarBonusAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "carBonusAdded");
      final int _cursorIndexOfEmailBonusAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "emailBonusAdded");
      final int _cursorIndexOfCityBonusAdded = CursorUtil.getColumnIndexOrThrow(_cursor, "cityBonusAdded");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfInviteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "inviteCode");
      final int _cursorIndexOfBonusPlusBalance = CursorUtil.getColumnIndexOrThrow(_cursor, "bonusPlusBalance");
      final int _cursorIndexOfAgentStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "agentStatus");
      final int _cursorIndexOfAgentId = CursorUtil.getColumnIndexOrThrow(_cursor, "agentId");
      final int _cursorIndexOfBonusPlusLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "bonusPlusLimit");
      final int _cursorIndexOfBonusPlusLimitAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "bonusPlusLimitAvailable");
      final LocalUser _result;
      // Uses the same mapping as the LiveData read: only the first row is read, and the result is
      // null when the table is empty.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpPhoto;
        if (_cursor.isNull(_cursorIndexOfPhoto)) {
          _tmpPhoto = null;
        } else {
          _tmpPhoto = _cursor.getString(_cursorIndexOfPhoto);
        }
        final int _tmpBonusBalance;
        _tmpBonusBalance = _cursor.getInt(_cursorIndexOfBonusBalance);
        final String _tmpEmail;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _tmpEmail = null;
        } else {
          _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmpRefBonusAdded;
        _tmpRefBonusAdded = _cursor.getInt(_cursorIndexOfRefBonusAdded);
        final int _tmpCarBonusAdded;
        _tmpCarBonusAdded = _cursor.getInt(_cursorIndexOfCarBonusAdded);
        final int _tmpEmailBonusAdded;
        _tmpEmailBonusAdded = _cursor.getInt(_cursorIndexOfEmailBonusAdded);
        final int _tmpCityBonusAdded;
        _tmpCityBonusAdded = _cursor.getInt(_cursorIndexOfCityBonusAdded);
        final String _tmpPhone;
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _tmpPhone = null;
        } else {
          _tmpPhone = _cursor.getString(_cursorIndexOfPhone);
        }
        final String _tmpCity;
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _tmpCity = null;
        } else {
          _tmpCity = _cursor.getString(_cursorIndexOfCity);
        }
        final String _tmpInviteCode;
        if (_cursor.isNull(_cursorIndexOfInviteCode)) {
          _tmpInviteCode = null;
        } else {
          _tmpInviteCode = _cursor.getString(_cursorIndexOfInviteCode);
        }
        final Double _tmpBonusPlusBalance;
        if (_cursor.isNull(_cursorIndexOfBonusPlusBalance)) {
          _tmpBonusPlusBalance = null;
        } else {
          _tmpBonusPlusBalance = _cursor.getDouble(_cursorIndexOfBonusPlusBalance);
        }
        final Integer _tmpAgentStatus;
        if (_cursor.isNull(_cursorIndexOfAgentStatus)) {
          _tmpAgentStatus = null;
        } else {
          _tmpAgentStatus = _cursor.getInt(_cursorIndexOfAgentStatus);
        }
        final Integer _tmpAgentId;
        if (_cursor.isNull(_cursorIndexOfAgentId)) {
          _tmpAgentId = null;
        } else {
          _tmpAgentId = _cursor.getInt(_cursorIndexOfAgentId);
        }
        final Integer _tmpBonusPlusLimit;
        if (_cursor.isNull(_cursorIndexOfBonusPlusLimit)) {
          _tmpBonusPlusLimit = null;
        } else {
          _tmpBonusPlusLimit = _cursor.getInt(_cursorIndexOfBonusPlusLimit);
        }
        final Integer _tmpBonusPlusLimitAvailable;
        if (_cursor.isNull(_cursorIndexOfBonusPlusLimitAvailable)) {
          _tmpBonusPlusLimitAvailable = null;
        } else {
          _tmpBonusPlusLimitAvailable = _cursor.getInt(_cursorIndexOfBonusPlusLimitAvailable);
        }
        _result = new LocalUser(_tmpId,_tmpPhoto,_tmpBonusBalance,_tmpEmail,_tmpName,_tmpRefBonusAdded,_tmpCarBonusAdded,_tmpEmailBonusAdded,_tmpCityBonusAdded,_tmpPhone,_tmpCity,_tmpInviteCode,_tmpBonusPlusBalance,_tmpAgentStatus,_tmpAgentId,_tmpBonusPlusLimit,_tmpBonusPlusLimitAvailable);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // This query runs only once, so its statement goes back to the pool as soon as the cursor is
      // closed.
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquire returns the shared compiled statement, and the outer finally always releases it,
    // even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      // When deleteAll is called from saveUser, this transaction nests inside the outer one, so
      // the outer transaction decides the final commit.
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        // The transaction is marked successful only after the delete completes; if
        // executeUpdateDelete throws, endTransaction rolls the delete back.
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insert(final LocalUser user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A stored row that conflicts with this user is replaced rather than rejected, so saving the
      // same user twice leaves one row.
      __insertionAdapterOfLocalUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void saveUser(final LocalUser user) {
    // No assertNotSuspendingTransaction call here; the nested deleteAll and insert each make that
    // check.
    __db.beginTransaction();
    try {
      // Runs the interface's default body, deleteAll then insert, inside this transaction.
      LocalUserDao.super.saveUser(user);
      // Reached only if both steps return normally. If insert throws, the outer endTransaction
      // also rolls back the delete, and the previously stored user stays in place.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // No type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
