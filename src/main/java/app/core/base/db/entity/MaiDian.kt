/*
 * Room row of maidian; ids are numbered on insert and rise with each row, which MaiDianDao pages
 * by.
 */
package app.core.base.db.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** One tracking url sent, with the time it was sent. */
@Entity(tableName = "maidian")
class MaiDian {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    var url: String = ""
    var time: Long = 0
}
