package ua.com.cydeto.data.room;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import ua.com.cydeto.data.PaymentMethod;

/**
 * Saved cards. The table is kept on sign-out; rows are filtered by user id instead.
 */
@Dao
public interface PaymentMethodDao {
    /**
     * Insert with a null id; the database assigns it and the new id is returned.
     */
    @Insert
    long insert(PaymentMethod paymentMethod);

    @Query("SELECT * FROM PaymentMethod WHERE userId = :userId")
    LiveData<List<PaymentMethod>> getPaymentMethodsForUser(int userId);

    @Delete
    void deletePaymentMethod(PaymentMethod paymentMethod);

    /**
     * Returns null when the user has no card with this id.
     */
    @Query("SELECT * FROM PaymentMethod WHERE userId = :userId AND id = :id")
    PaymentMethod getPaymentMethodByIdBlocking(int userId, int id);
}
