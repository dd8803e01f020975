/*
 * Implements PaymentMethodDao on a RoomDatabase. Writes run through two adapters built in the
 * constructor, each inside its own transaction. Reads bind the user id, and for the single read
 * also the card id, into a pooled RoomSQLiteQuery, then map each cursor row into a PaymentMethod.
 * The list read is wrapped in LiveData by the database's invalidation tracker, so it runs again
 * after each change to the PaymentMethod table. The single read runs on the calling thread. The
 * network column passes through the two switch helpers at the end of the class.
 */
package ua.com.cydeto.data.room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ua.com.cydeto.data.PaymentMethod;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PaymentMethodDao_Impl implements PaymentMethodDao {
  private final RoomDatabase __db;

  // Built once and reused for every insert; its bind must fill the five placeholders in the same
  // order as the column list in createQuery.
  private final EntityInsertionAdapter<PaymentMethod> __insertionAdapterOfPaymentMethod;

  // Matches rows by primary key alone; userId is not part of the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<PaymentMethod> __deletionAdapterOfPaymentMethod;

  public PaymentMethodDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPaymentMethod = new EntityInsertionAdapter<PaymentMethod>(__db) {
      @Override
      protected String createQuery() {
        // A null id is stored as NULL, so the database assigns the key.
        return "INSERT OR ABORT INTO `PaymentMethod` (`id`,`userId`,`network`,`detail`,`token`) VALUES (?,?,?,?,?)";
      }

      // Placeholders are 1-based and follow the createQuery column order, so swapping a column
      // there without swapping it here would store values in the wrong columns.
      @Override
      protected void bind(final SupportSQLiteStatement stmt, final PaymentMethod value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // userId is a primitive int, so it has no null branch and is always bound.
        stmt.bindLong(2, value.getUserId());
        if (value.getNetwork() == null) {
          stmt.bindNull(3);
        } else {
          // For example, VISA is stored as the text "VISA".
          stmt.bindString(3, __CardNetwork_enumToString(value.getNetwork()));
        }
        if (value.getDetail() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDetail());
        }
        if (value.getToken() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getToken());
        }
      }
    };
    // If the object's id is null, the statement binds NULL; in SQL `id = NULL` is never true, so
    // no row is deleted.
    this.__deletionAdapterOfPaymentMethod = new EntityDeletionOrUpdateAdapter<PaymentMethod>(__db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `PaymentMethod` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final PaymentMethod value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
  }

  @Override
  public long insert(final PaymentMethod paymentMethod) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the insert back. Because of INSERT OR ABORT, a row whose id already exists fails here
    // instead of overwriting.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the row id that SQLite reports for the new row.
      final long _result = __insertionAdapterOfPaymentMethod.insertAndReturnId(paymentMethod);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<PaymentMethod>> getPaymentMethodsForUser(final int userId) {
    final String _sql = "SELECT * FROM PaymentMethod WHERE userId = ?";
    // The statement is bound once here and reused on every re-run of the query, so it is released
    // only in finalize below, not after each call.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // The callable runs when the LiveData is observed and again whenever the tracker sees the
    // PaymentMethod table change. Passing false means it is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"PaymentMethod"}, false, new Callable<List<PaymentMethod>>() {
      @Override
      public List<PaymentMethod> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "network");
          final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
          final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
          final List<PaymentMethod> _result = new ArrayList<PaymentMethod>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final PaymentMethod _item;
            final Integer _tmpId;
            // Only id and the text columns get an isNull check; for id, this keeps a NULL from
            // being read as a number.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final PaymentMethod.CardNetwork _tmpNetwork;
            // Stored text that names no CardNetwork constant throws IllegalArgumentException, and
            // the whole list read fails.
            _tmpNetwork = __CardNetwork_stringToEnum(_cursor.getString(_cursorIndexOfNetwork));
            final String _tmpDetail;
            if (_cursor.isNull(_cursorIndexOfDetail)) {
              _tmpDetail = null;
            } else {
              _tmpDetail = _cursor.getString(_cursorIndexOfDetail);
            }
            final String _tmpToken;
            if (_cursor.isNull(_cursorIndexOfToken)) {
              _tmpToken = null;
            } else {
              _tmpToken = _cursor.getString(_cursorIndexOfToken);
            }
            _item = new PaymentMethod(_tmpId,_tmpUserId,_tmpNetwork,_tmpDetail,_tmpToken);
            _result.add(_item);
          }
          // A user with no cards gets an empty list, not null.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public void deletePaymentMethod(final PaymentMethod paymentMethod) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPaymentMethod.handle(paymentMethod);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PaymentMethod getPaymentMethodByIdBlocking(final int userId, final int id) {
    final String _sql = "SELECT * FROM PaymentMethod WHERE userId = ? AND id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "network");
      final int _cursorIndexOfDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "detail");
      final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "token");
      final PaymentMethod _result;
      // Only the first row is mapped; the userId and id filter decides whether one exists.
      if (_cursor.moveToFirst()) {
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final PaymentMethod.CardNetwork _tmpNetwork;
        _tmpNetwork = __CardNetwork_stringToEnum(_cursor.getString(_cursorIndexOfNetwork));
        final String _tmpDetail;
        if (_cursor.isNull(_cursorIndexOfDetail)) {
          _tmpDetail = null;
        } else {
          _tmpDetail = _cursor.getString(_cursorIndexOfDetail);
        }
        final String _tmpToken;
        if (_cursor.isNull(_cursorIndexOfToken)) {
          _tmpToken = null;
        } else {
          _tmpToken = _cursor.getString(_cursorIndexOfToken);
        }
        _result = new PaymentMethod(_tmpId,_tmpUserId,_tmpNetwork,_tmpDetail,_tmpToken);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // This statement serves one call only, so it goes back to the pool right away, unlike the
      // LiveData path.
      _statement.release();
    }
  }

  // The network column holds the enum constant's name.
  private String __CardNetwork_enumToString(final PaymentMethod.CardNetwork _value) {
    // A constant not listed here reaches default and throws, so this switch and stringToEnum must
    // cover the same names.
    switch (_value) {
      case UNKNOWN: return "UNKNOWN";
      case VISA: return "VISA";
      case MASTERCARD: return "MASTERCARD";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  private PaymentMethod.CardNetwork __CardNetwork_stringToEnum(final String _value) {
    // Matching is exact and case-sensitive: "visa" throws.
    switch (_value) {
      case "UNKNOWN": return PaymentMethod.CardNetwork.UNKNOWN;
      case "VISA": return PaymentMethod.CardNetwork.VISA;
      case "MASTERCARD": return PaymentMethod.CardNetwork.MASTERCARD;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // No type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
