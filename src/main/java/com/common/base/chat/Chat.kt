package com.common.base.chat

import android.content.Context
import com.common.base.utils.SPUtils
import com.sobot.chat.SobotApi

/** The customer-service messages the signed-in user has not read yet. */
fun getUnreadCount(context: Context): Int = SobotApi.getUnreadMsg(context, SPUtils.get("yuid", ""))
