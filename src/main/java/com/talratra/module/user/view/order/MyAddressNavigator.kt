/*
 * Opens the /home/myAddress route through ARouter when the type is "address". Other types do
 * nothing, and the index is never read.
 */
package com.talratra.module.user.view.order

import com.alibaba.android.arouter.launcher.ARouter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object MyAddressNavigator : (String, Int) -> Unit {
  override fun invoke(type: String, index: Int) {
    // A patched version of this method replaces the whole body.
    if (PatchProxy.proxy(arrayOf<Any?>(type, index), this, changeQuickRedirect, false, 10729, arrayOf<Class<*>?>(String::class.java, Int::class.javaPrimitiveType), Void.TYPE).isSupported) return
    if (type == "address") {
      ARouter.getInstance().build("/home/myAddress").navigation()
    }
  }

  @JvmField
  var changeQuickRedirect: ChangeQuickRedirect? = null
}
