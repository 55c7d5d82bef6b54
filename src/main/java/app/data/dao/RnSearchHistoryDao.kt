/*
 * Room access to rn_search_history: GoodsRecord rows are observed as LiveData ordered by
 * descending id, so the latest insert comes first. Inserts replace on key conflict, and all rows
 * can be deleted.
 */
package app.data.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.entity.GoodsRecord

@Dao
interface RnSearchHistoryDao {

    @Query("SELECT * FROM rn_search_history order by id desc")
    fun getAll(): LiveData<List<GoodsRecord>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(searchHistory: GoodsRecord)

    @Query("delete from rn_search_history")
    fun deleteAll()
}
