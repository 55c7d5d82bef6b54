package com.talratra.view.main

/**
 * 问卷数据拉取
 */
internal suspend fun MainActivity.fetchQuestionnaire(deviceId: String) = getViewModel().queryQuestionnaire(deviceId)
