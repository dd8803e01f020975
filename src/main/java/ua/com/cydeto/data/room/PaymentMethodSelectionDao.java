package ua.com.cydeto.data.room;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import ua.com.cydeto.data.PaymentMethodSelection;

/**
 * One selection per user (userId is the key). The table is kept on sign-out.
 */
@Dao
public interface PaymentMethodSelectionDao {
    /**
     * Blocking read that returns null when the user has selected nothing.
     */
    @Query("SELECT * FROM PaymentMethodSelection WHERE userId = :userId")
    PaymentMethodSelection getPaymentMethodSelectionBlocking(int userId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PaymentMethodSelection selection);

    @Query("SELECT * FROM PaymentMethodSelection WHERE userId = :userId")
    LiveData<PaymentMethodSelection> getPaymentMethodSelection(int userId);
}
