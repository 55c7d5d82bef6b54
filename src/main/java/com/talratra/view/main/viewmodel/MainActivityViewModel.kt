/*
 * Keeps questionnaire state for the main screen: local exposure records are saved and updated
 * through the repository inside coroutines, while a remote questionnaire is fetched with Rx and
 * published to the LiveData that getQuestionnaireModel exposes.
 */
package com.talratra.view.main.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.common.base.rx.RxHelper
import app.data.entity.ExposureRecord
import app.repository.QuestionnaireRepository
import com.common.yao.http.YaoObserverListener
import com.common.yao.http.bean.HttpCommonBean
import com.common.yao.view.base.viewmodel.CoroutineViewModel
import app.onsale.api.ApiServices

class MainActivityViewModel(app: Application) : CoroutineViewModel(app) {
    private val questionnaireModel = MutableLiveData<HttpCommonBean>()
    val repository: QuestionnaireRepository

    init {
        repository = QuestionnaireRepository(app)
        initViewModel()
    }

    fun insertQuestionnaire(questionnaire: ExposureRecord) {
        launch {
            repository.saveQuestionnaire(questionnaire)
        }
    }

    /**
     * This lookup runs on the caller's thread, unlike the save and update calls, and its result
     * can be null, so callers must handle a missing record.
     */
    fun queryQuestionnaire(uid: String): ExposureRecord? {
        return repository.getQuestionnaire(uid)
    }

    fun fetchQuestionnaire(from: String) {
        addDisposable(
            RxHelper.subscribeRaw(
                observable = ApiServices.service.questionnaire(from),
                listener = object : YaoObserverListener<HttpCommonBean>() {
                    // Only success is handled, so a failed request leaves observers with the
                    // previous value.
                    override fun onSuccess(bean: HttpCommonBean) {
                        questionnaireModel.value = bean
                    }
                })
        )
    }


    /**
     * Defaults let callers pass only uid and times; for example, updateQuestionnaire(uid, 3) sends
     * endTime 0 and canShow true.
     */
    fun updateQuestionnaire(uid: String, times: Int, endTime: Long = 0, canShow: Boolean = true) {
        launch {
            repository.updateQuestionnaire(uid, times, endTime, canShow)
        }
    }

    fun getQuestionnaireModel(): MutableLiveData<HttpCommonBean> {
        return questionnaireModel
    }


}
