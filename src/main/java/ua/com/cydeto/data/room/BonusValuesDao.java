/*
 * Room access to the BonusValues table as a single record: both reads take the first row, one
 * observed through LiveData and the other returned at once.
 */
package ua.com.cydeto.data.room;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import ua.com.cydeto.data.BonusValues;

@Dao
public interface BonusValuesDao extends BaseDao<BonusValues> {
    @Query("DELETE FROM BonusValues")
    void deleteAll();

    @Query("SELECT * FROM BonusValues LIMIT 1")
    LiveData<BonusValues> getBonusValues();

    @Query("SELECT * FROM BonusValues LIMIT 1")
    BonusValues getBonusValuesNow();
}
