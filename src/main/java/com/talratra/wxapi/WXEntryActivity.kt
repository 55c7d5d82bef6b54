package com.talratra.wxapi

import com.umeng.socialize.weixin.view.WXCallbackActivity

/**
 * @Description 微信回调类
 */
class WXEntryActivity : WXCallbackActivity() {
}
