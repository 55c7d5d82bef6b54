/*
 * Room access to the expose table: read every ActionRecord row, insert one row that replaces any
 * row with the same key, or clear the whole table.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.core.base.db.entity.ActionRecord

@Dao
interface ExposeDao {
    @Query("SELECT * FROM expose")
    fun getAll(): List<ActionRecord>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(expose: ActionRecord)

    @Query("delete from expose")
    fun deleteAll()
}
