/*
 * The unique index on history makes a repeated path conflict instead of adding a row; id is
 * numbered on insert.
 */
package app.data.entity

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/** A mini-program path opened or searched, stored once. */
@Entity(tableName = "rn_search_history", indices = [Index(value = ["history"], unique = true)])
class GoodsRecord {
    var history: String = ""
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
