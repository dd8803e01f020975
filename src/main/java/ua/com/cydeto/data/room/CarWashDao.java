package ua.com.cydeto.data.room;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import ua.com.cydeto.data.CarWashModel;

@Dao
public interface CarWashDao extends BaseDao<CarWashModel> {
    @Query("DELETE FROM CarWashModel")
    void deleteAll();

    @Query("SELECT * FROM CarWashModel")
    LiveData<List<CarWashModel>> getCarWashes();

    /**
     * Emits null while no row has this id.
     */
    @Query("SELECT * FROM CarWashModel WHERE id = :id")
    LiveData<CarWashModel> getCarWash(int id);

    /**
     * Blocking read that returns null when no row has this id.
     */
    @Query("SELECT * FROM CarWashModel WHERE id = :id")
    CarWashModel getCarWashBlocking(int id);
}
