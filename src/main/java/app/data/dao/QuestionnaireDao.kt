/*
 * Room access to the questionnaire table.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.data.entity.ExposureRecord

@Dao
interface QuestionnaireDao {
    /**
     * Because of REPLACE, inserting a uid that already exists overwrites its whole row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(questionnaire: ExposureRecord)

    /**
     * Changes only an existing row; a uid with no row stays absent, so that row must be inserted
     * first.
     */
    @Query("UPDATE questionnaire SET times = :times, endTime = :endTime, canShow = :canShow WHERE uid = :uid")
    fun updateQuestionnaire(uid: String, times: Int, endTime: Long, canShow: Boolean)

    /** Null when no record has this uid. */
    @Query("SELECT * FROM questionnaire WHERE uid = :uid")
    fun query(uid: String): ExposureRecord?
}
