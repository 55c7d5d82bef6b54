/*
 * Room row of parse_error; id is numbered on insert, and date is stored as text exactly as given.
 */
package app.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A server answer that could not be parsed, with its date. */
@Entity(tableName = "parse_error")
class ExposureEvent {
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
    var msg: String = ""
    var date: String = ""
}
