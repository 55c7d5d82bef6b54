/*
 * Room access to maidian. To page backwards, pass the smallest id of the last page; the Flowable
 * emits again whenever the table changes.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import app.core.base.db.entity.MaiDian
import io.reactivex.Flowable

@Dao
interface MaiDianDao {
    @Insert
    fun insert(maidian: MaiDian)

    /** The 20 records before [id], newest first. */
    @Query("SELECT *FROM maidian WHERE id < :id order by id desc limit 20")
    fun findPageBefore(id: Int): Flowable<List<MaiDian>>

    @Query("delete from maidian")
    fun deleteAll()
}
