package com.common.yao.model

/** The server's answer to the app's device report. */
class YaoSaveAppInfoModel : YaoModel()
