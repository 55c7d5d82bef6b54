/*
 * Room row of search_history; the unique index rejects a repeated keyword, and id is numbered on
 * insert.
 */
package app.data.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/** A goods search keyword, stored once. */
@Entity(tableName = "search_history", indices = [Index(value = ["history"], unique = true)])
class KeywordRecord {
    var history: String = ""
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
