/*
 * Room row of the questionnaire table. uid as primary key gives one row per user, and
 * QuestionnaireDao replaces that row on insert.
 */
package app.data.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A user's questionnaire state: times shown, when it ends and whether it may show. */
@Entity(tableName = "questionnaire")
class ExposureRecord {
    @PrimaryKey
    var uid: String = ""
    var times: Int = 0
    @ColumnInfo(name = "endtime")
    var endTime: Long = 0
    @ColumnInfo(name = "canshow")
    var isCanShow: Boolean = false
}
