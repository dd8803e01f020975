/*
 * Room access for the ReferrerUser table: it observes every row as LiveData and deletes every row.
 * Further methods come from BaseDao.
 */
package ua.com.cydeto.data.room;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

import ua.com.cydeto.data.ReferrerUser;

@Dao
public interface ReferrerUserDao extends BaseDao<ReferrerUser> {
    @Query("DELETE FROM ReferrerUser")
    void deleteAll();

    @Query("SELECT * FROM ReferrerUser")
    LiveData<List<ReferrerUser>> getAllReferrers();
}
