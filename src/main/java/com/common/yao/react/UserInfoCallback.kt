/*
 * Forwards a JSON string to a React Native callback with a null error first.
 */
package com.common.yao.react

import com.facebook.react.bridge.Callback

class UserInfoCallback(private val callback: Callback): (String) -> Unit {

  override fun invoke(json: String) {
    callback.invoke(null, json)
  }

}
