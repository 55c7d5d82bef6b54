/*
 * Room access to search_history: KeywordRecord rows are observed as LiveData with the highest id
 * first. An insert replaces any row with the same key, and deleteAll empties the table.
 */
package app.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.entity.KeywordRecord

@Dao
interface SearchHistoryDao {
    @Query("SELECT * FROM search_history order by id desc")
    fun getAll(): LiveData<List<KeywordRecord>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(searchHistory: KeywordRecord)

    @Query("delete from search_history")
    fun deleteAll()
}
