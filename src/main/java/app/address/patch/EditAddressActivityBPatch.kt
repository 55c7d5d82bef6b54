/*
 * Acts as the AspectJ around closure for the EditAddressActivity delete click listener. When no
 * Robust patch answers, it unpacks the listener, View and JoinPoint from its state and hands them
 * to EditAddressDeleteClickListener.onClickBody.
 */
package app.address.patch

import com.meituan.robust.PatchProxy
import com.talratra.module.user.view.address.EditAddressActivity
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
  * AspectJ 环绕闭包：用保存的参数调用 EditAddressActivity 删除点击监听器的原方法体
 */
class EditAddressActivityBPatch(os: Array<Any?>):AroundClosure(os) {

    override fun run(os: Array<Any?>): Any? {
        // 已有热修复补丁时直接返回补丁结果
        val result = PatchProxy.proxy(arrayOf(os),this, changeQuickRedirect, false, 9551, arrayOf(Array<Any>::class.java), Any::class.java)
        if (result.isSupported){
            return result.result
        }
        val objs = this.state
        val ori = objs[0]
        val view = objs[1] as android.view.View
        val joinPoint = objs[2] as JoinPoint

        val editAddressDeleteClickListener: EditAddressActivity.EditAddressDeleteClickListener = ori as EditAddressActivity.EditAddressDeleteClickListener

        // Whatever onClickBody produces is discarded, so on the unpatched path the advice receives
        // null from this closure.
        EditAddressActivity.EditAddressDeleteClickListener.onClickBody(editAddressDeleteClickListener, view, joinPoint)
        return null
    }


    // Robust 插桩使用的重定向字段
    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
}
