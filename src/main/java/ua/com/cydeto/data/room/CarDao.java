/*
 * Room access to the car table: delete all rows, delete the rows with a given id, or observe every
 * car as a LiveData list.
 */
package ua.com.cydeto.data.room;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import ua.com.cydeto.data.Car;

@Dao
public interface CarDao extends BaseDao<Car> {
    @Query("DELETE FROM car")
    void deleteAll();

    @Query("SELECT * FROM car")
    LiveData<List<Car>> getAllCars();

    @Query("DELETE FROM car WHERE id = :carId")
    void deleteById(int carId);
}
