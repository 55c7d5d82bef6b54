/*
 * Loads the mine page's server blocks together with the first page of hot recommended goods, and
 * keeps an invite record per signed-in user in a local repository. loadMine publishes a combined
 * MineInfo to mineInfo only when both requests succeed. The invite methods touch the repository.
 * getMinePointToken and markClickEvent do so on the IO dispatcher within viewModelScope, so they
 * stop when the view model is cleared. findClickEvent reads on whatever thread calls it.
 */
package com.talratra.module.user.view.mine.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.core.base.db.entity.ClickEvent
import app.repository.InviteRepository
import com.common.base.utils.SPUtils
import com.common.yao.http.YaoProvider
import com.common.yao.view.base.viewmodel.YaoViewModel
import com.talratra.module.user.view.mine.MineFragment
import com.talratra.module.user.view.mine.ZipResponses
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import user.service.locator.UserServiceProvider
import user.session.UserSession

/** The mine page: its blocks from the server with the recommended goods, and the invite point kept on the device. */
class MineViewModel(application: Application) : YaoViewModel(application) {
    private val repository = InviteRepository(application)
    val mineInfo = MutableLiveData<MineFragment.MineInfo>()

    val isLogin: Boolean
        get() = UserSession.isLoggedIn()

    fun loadMine() {
        // Page "1" of the "hot_recommend" list; only this first page is ever asked for here.
        val goods = YaoProvider.getService().getGoodsList(mapOf("type" to "hot_recommend", "page" to "1"))
        // zip emits once both answers arrive, merged into a MineInfo by ZipResponses; if either
        // request fails, the error branch runs and mineInfo keeps its last value.
        addDisposable(Observable.zip(UserServiceProvider.getService().getMineInfo(), goods, ZipResponses)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                showContent()
                mineInfo.value = it
            }, { showError(it.message) }))
    }

    /** A signed-in user without an invite record gets one, whose point shows until it is opened. */
    fun getMinePointToken() {
        // Read on the calling thread before launching; with no stored id the lookup and the new
        // record use the empty default.
        val yuid = SPUtils.get("yuid", "")
        launchOn(Dispatchers.IO) {
            // The record is saved only when none exists for this id, so repeated calls leave the
            // existing record and its point state as they are.
            if (repository.getInvite(yuid) == null) repository.saveInvite(ClickEvent().apply { userId = yuid })
        }
    }

    fun launchOn(dispatcher: CoroutineDispatcher, block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch(dispatcher, block = block)

    /**
     * Synchronous, unlike the other repository calls, so callers choose the thread.
     */
    fun findClickEvent(yuid: String): ClickEvent? = repository.getInvite(yuid)

    fun markClickEvent(yuid: String, invitePoint: Boolean) {
        // Returns at once; the update finishes later on the IO dispatcher.
        launchOn(Dispatchers.IO) { repository.updateInvitePoint(yuid, invitePoint) }
    }
}
