/*
 * A singleton Function0 whose invoke only checks for a Robust patch and then returns Unit.
 */
package com.talratra.module.user.view.order

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

// 空操作, 仅保留 Robust 补丁入口
object Go2BlueprintAction : Function0<Unit> { @JvmField var changeQuickRedirect: ChangeQuickRedirect? =  null
 override fun invoke() { if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 10575, arrayOf<Class<*>>(),  Void.TYPE).isSupported ) return }
}
