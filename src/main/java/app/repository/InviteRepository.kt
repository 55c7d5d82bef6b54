/*
 * Thin wrapper over the InviteCodeDao obtained from AppDatabase. It forwards saving, lookup by
 * user id, reactive querying, flag updates and deletion of ClickEvent rows straight to the DAO,
 * with no caching or threading of its own.
 */
package app.repository

import android.app.Application
import com.common.yao.db.AppDatabase
import app.data.dao.InviteCodeDao
import app.core.base.db.entity.ClickEvent
import io.reactivex.Flowable

class InviteRepository(application: Application) {

    var dao: InviteCodeDao = AppDatabase.getInstance(application).getPageDao()

    fun saveInvite(inviteCode: ClickEvent) {
        dao.insert(inviteCode)
    }

    fun getInvite(userId: String): ClickEvent? {
        return dao.findByUserId(userId)
    }

    /**
     * Unlike getInvite, this hands back the DAO's Flowable rather than a single lookup result.
     */
    fun queryInvite(userId: String): Flowable<ClickEvent?> {
        return dao.query(userId)
    }

    fun updateInviteDialog(userId: String, inviteDialog: Boolean) {
        dao.updateInviteDialog(userId, inviteDialog)
    }

    fun updateInvitePoint(userId: String, invitePoint: Boolean) {
        dao.updateInvitePoint(userId, invitePoint)
    }

    fun clearAll() {
        dao.deleteAll()
    }

}
