package ua.com.cydeto.data.room;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import ua.com.cydeto.data.Offer;

@Dao
public interface OfferDao extends BaseDao<Offer> {
    @Query("DELETE FROM Offer")
    void deleteAll();

    /**
     * Sorted by the stored order, i.e. the server's list order.
     */
    @Query("SELECT * FROM Offer ORDER BY `order`")
    LiveData<List<Offer>> getOffers();
}
