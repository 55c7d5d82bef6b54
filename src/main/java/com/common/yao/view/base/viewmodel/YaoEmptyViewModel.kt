package com.common.yao.view.base.viewmodel

import android.app.Application
import com.common.base.view.base.viewmodel.BaseViewModel

/** The view model of screens that load nothing themselves. */
class YaoEmptyViewModel(application: Application) : BaseViewModel(application)
