/*
 * Room access to the invitecode table, keyed by userid, holding ClickEvent rows. Rows can be
 * loaded once or watched as a Flowable, inserted, or have their invitedialog and invitepoint flags
 * set in place.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import app.core.base.db.entity.ClickEvent
import io.reactivex.Flowable

@Dao
interface InviteCodeDao {

    @Query("SELECT * FROM invitecode WHERE userid = :userId")
    fun findByUserId(userId: String): ClickEvent?

    @Query("UPDATE invitecode SET invitedialog = :inviteDialog WHERE userid = :userId")
    fun updateInviteDialog(userId: String, inviteDialog: Boolean)

    /**
     * A plain insert uses Room's default abort strategy, so a row that clashes on its primary key
     * makes this call throw.
     */
    @Insert
    fun insert(inviteCode : ClickEvent)

    @Query("UPDATE invitecode SET invitepoint = :invitePoint WHERE userid = :userId")
    fun updateInvitePoint(userId: String, invitePoint: Boolean)

    @Query("delete from invitecode")
    fun deleteAll()

    @Query("SELECT * FROM invitecode WHERE userid = :userId")
    fun query(userId: String): Flowable<ClickEvent?>

}
