/*
 * Declares review-table access: deleting and observing one car wash's reviews, on top of the
 * inserts inherited from BaseDao.
 */
package ua.com.cydeto.data.room;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import ua.com.cydeto.data.CarWashReview;

@Dao
public interface CarWashReviewDao extends BaseDao<CarWashReview> {
    /**
     * Deletes nothing when the wash has no reviews.
     */
    @Query("DELETE FROM CarWashReview WHERE carWashId = :carWashId")
    void deleteByCarWashId(int carWashId);

    /**
     * Newest first.
     */
    @Query("SELECT * FROM CarWashReview WHERE carWashId = :washId ORDER BY date DESC")
    LiveData<List<CarWashReview>> getCarWashReviews(int washId);
}
