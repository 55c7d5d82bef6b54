/*
 * Room row of the invitecode table; both flags start false until they are set.
 */
package app.core.base.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A user's invite state: whether the invite dialog and the invite point were shown. */
@Entity(tableName = "invitecode")
class ClickEvent {
    @PrimaryKey
    @ColumnInfo(name = "userid")
    var userId: String = ""
    @ColumnInfo(name = "invitedialog")
    var isInviteDialog: Boolean = false
    @ColumnInfo(name = "invitepoint")
    var isInvitePoint: Boolean = false
}
