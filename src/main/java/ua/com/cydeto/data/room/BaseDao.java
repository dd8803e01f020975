/*
 * Shared insert methods for Room DAOs: insert and insertAll replace rows whose key already exists,
 * while insertAllNoOverwrite skips them and keeps the stored row.
 */
package ua.com.cydeto.data.room;

import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import java.util.Collection;

public interface BaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(T entity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(Collection<T> entities);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertAllNoOverwrite(Collection<T> entities);
}
