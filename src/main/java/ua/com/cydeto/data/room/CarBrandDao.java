/*
 * Room access to the CarBrand table: clear it, or observe every brand as a list that updates when
 * the table changes.
 */
package ua.com.cydeto.data.room;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import ua.com.cydeto.data.CarBrand;

@Dao
public interface CarBrandDao extends BaseDao<CarBrand> {
    @Query("DELETE FROM CarBrand")
    void deleteAll();

    @Query("SELECT * FROM CarBrand")
    LiveData<List<CarBrand>> getBrands();
}
