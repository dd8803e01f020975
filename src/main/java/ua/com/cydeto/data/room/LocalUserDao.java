package ua.com.cydeto.data.room;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import ua.com.cydeto.data.LocalUser;

/**
 * The LocalUser table holds at most the one signed-in user.
 */
@Dao
public interface LocalUserDao {
    @Query("SELECT * FROM LocalUser LIMIT 1")
    LiveData<LocalUser> getLocalUser();

    /**
     * Blocking read that returns null on an empty table.
     */
    @Query("SELECT * FROM LocalUser LIMIT 1")
    LocalUser getLocalUserNow();

    @Query("DELETE FROM LocalUser")
    void deleteAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(LocalUser user);

    /**
     * Replaces whatever is stored, so the table ends holding only this user.
     */
    @Transaction
    default void saveUser(LocalUser user) {
        deleteAll();
        insert(user);
    }
}
