/*
 * Declares city-table access: clearing every city and observing the whole list, plus the inserts
 * from BaseDao.
 */
package ua.com.cydeto.data.room;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import ua.com.cydeto.data.CityModel;

@Dao
public interface CityDao extends BaseDao<CityModel> {
    @Query("DELETE FROM CityModel")
    void deleteAll();

    /**
     * No ORDER BY, so list order is not fixed.
     */
    @Query("SELECT * FROM CityModel")
    LiveData<List<CityModel>> getCities();
}
