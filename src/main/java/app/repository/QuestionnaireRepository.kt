/*
 * Wraps the QuestionnaireDao from AppDatabase, forwarding insert, lookup by uid and updates of
 * ExposureRecord rows to it.
 */
package app.repository

import android.app.Application
import com.common.yao.db.AppDatabase
import app.data.dao.QuestionnaireDao
import app.data.entity.ExposureRecord

class QuestionnaireRepository(application: Application) {

    var dao: QuestionnaireDao = AppDatabase.getInstance(application).getGoodsDao()

    fun saveQuestionnaire(questionnaire: ExposureRecord) {
        dao.insert(questionnaire)
    }

    fun getQuestionnaire(uid: String): ExposureRecord? {
        return dao.query(uid)
    }

    /**
     * When callers omit them, endTime 0 and canShow true are still passed to the DAO alongside
     * times.
     */
    fun updateQuestionnaire(
        uid: String,
        times: Int,
        endTime: Long = 0,
        canShow: Boolean = true
    ) {
        dao.updateQuestionnaire(uid, times, endTime, canShow)
    }
}
