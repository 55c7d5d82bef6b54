/*
 * Gathers device identifiers and screen size, sends them alongside a policy request through the
 * welcome view model, and writes both awaited results into the view model's LiveData.
 */
package com.talratra.view.main.viewmodel

import android.os.Build
import android.text.TextUtils
import cn.jpush.android.api.JPushInterface
import com.common.base.util.ClipboardHelper
import com.common.yao.http.YaoProvider
import app.guard.DeviceInfo
import app.onsale.api.ApiServices
import kotlinx.coroutines.CoroutineScope

/**
 * Requests the app info and the policy in parallel and publishes both results.
 */
suspend fun CoroutineScope.getMutiInfo(viewModel:WelcomeViewModel){
    var async = viewModel.requestAsync {
        // A blank model or null manufacturer or release becomes UNKNOWN; screen size is sent as
        // width*height, for example 1080*2340.
        YaoProvider.getService().saveAppInfoV124(DeviceInfo.getAndroidId(),
            JPushInterface.getRegistrationID(viewModel.app),
            Build.MANUFACTURER ?: "UNKNOWN",
            if (TextUtils.isEmpty(Build.MODEL)) "UNKNOWN" else Build.MODEL.trim(),
            Build.VERSION.RELEASE ?: "UNKNOWN",
            ClipboardHelper.Companion.screenSize().width.toString() + "*" + ClipboardHelper.Companion.screenSize().height
        )
    }

    var asyncTwo = viewModel.requestAsync {
        ApiServices.service.getPolicyInfoSingle()
    }

    // Both results are awaited before either LiveData is set, so if one await throws, neither
    // value is published.
    var data = async.await()
    var dataTwo = asyncTwo.await()
    var w = WelcomeViewModel.AppPolicyPair(data,dataTwo)

    // LiveData.value must be set on the main thread.
    viewModel.policyLiveData.value = w.policy
    viewModel.appInfoLiveData.value = w.appInfo

}
