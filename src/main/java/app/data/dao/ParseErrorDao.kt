/*
 * Room access to the parse_error table: a LiveData of all ExposureEvent rows, newest id first,
 * that re-emits after the table changes, plus an insert that replaces on key conflict.
 */
package app.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.entity.ExposureEvent

@Dao
interface ParseErrorDao {
    @Query("SELECT * FROM parse_error order by id desc")
    fun getAll(): LiveData<List<ExposureEvent>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(parseError: ExposureEvent)
}
