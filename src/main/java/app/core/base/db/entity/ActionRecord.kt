/*
 * Room row of the expose table; an id of 0 tells Room to number the row on insert.
 */
package app.core.base.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** An exposure key already reported. */
@Entity(tableName = "expose")
class ActionRecord {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    @ColumnInfo(name = "exposekey")
    var exposeKey: String = ""
}
