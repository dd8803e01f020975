/*
 * Implements PaymentMethodSelectionDao with one INSERT OR REPLACE adapter for writes and two reads
 * of a user's row. One read runs on the calling thread. The other is LiveData that the
 * invalidation tracker runs again after each change to the PaymentMethodSelection table, so an
 * insert reaches its observers. An insert that conflicts on a key replaces the old row instead of
 * failing. Both reads map only the first matching row into a PaymentMethodSelection and give null
 * when there is none.
 */
package ua.com.cydeto.data.room;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import ua.com.cydeto.data.PaymentMethodSelection;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PaymentMethodSelectionDao_Impl implements PaymentMethodSelectionDao {
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert.
  private final EntityInsertionAdapter<PaymentMethodSelection> __insertionAdapterOfPaymentMethodSelection;

  public PaymentMethodSelectionDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPaymentMethodSelection = new EntityInsertionAdapter<PaymentMethodSelection>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `PaymentMethodSelection` (`userId`,`selectionId`) VALUES (?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement stmt, final PaymentMethodSelection value) {
        // Both columns are primitive ints, so neither can be bound as NULL.
        stmt.bindLong(1, value.getUserId());
        stmt.bindLong(2, value.getSelectionId());
      }
    };
  }

  @Override
  public PaymentMethodSelection getPaymentMethodSelectionBlocking(final int userId) {
    final String _sql = "SELECT * FROM PaymentMethodSelection WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    // Runs on the calling thread and is rejected while a suspending transaction is open.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfSelectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "selectionId");
      final PaymentMethodSelection _result;
      // Only the first row is read; any further row is ignored.
      if (_cursor.moveToFirst()) {
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        final int _tmpSelectionId;
        _tmpSelectionId = _cursor.getInt(_cursorIndexOfSelectionId);
        _result = new PaymentMethodSelection(_tmpUserId,_tmpSelectionId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is used once, so it goes back to the pool together with the cursor.
      _statement.release();
    }
  }

  @Override
  public void insert(final PaymentMethodSelection selection) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Unlike PaymentMethodDao.insert, no row id is returned.
      __insertionAdapterOfPaymentMethodSelection.insert(selection);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<PaymentMethodSelection> getPaymentMethodSelection(final int userId) {
    final String _sql = "SELECT * FROM PaymentMethodSelection WHERE userId = ?";
    // Bound once and reused on every re-run; it is released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, userId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"PaymentMethodSelection"}, false, new Callable<PaymentMethodSelection>() {
      @Override
      public PaymentMethodSelection call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfSelectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "selectionId");
          final PaymentMethodSelection _result;
          if (_cursor.moveToFirst()) {
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final int _tmpSelectionId;
            _tmpSelectionId = _cursor.getInt(_cursorIndexOfSelectionId);
            _result = new PaymentMethodSelection(_tmpUserId,_tmpSelectionId);
          } else {
            // Observers receive null when the user has no selection, including right after the
            // LiveData is first observed.
            _result = null;
          }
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

  // No type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
