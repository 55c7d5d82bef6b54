/*
 * Runs SendBlueprintActivity's CancelClickListener.onClickBody when an AspectJ around advice
 * proceeds, with a Robust redirect check placed ahead of it. The state holds the listener, View
 * and JoinPoint at indexes 0, 1 and 2.
 */
package app.blueprint.patch

import com.meituan.robust.PatchProxy
import com.talratra.module.user.view.blueprint.SendBlueprintActivity
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
  * AspectJ 环绕闭包：用保存的参数调用 SendBlueprintActivity 取消点击监听器的原方法体
 */
class SendBlueprintActivityIPatch(os: Array<Any?>):AroundClosure(os) {

    override fun run(os: Array<Any?>): Any? {
        // 已有热修复补丁时直接返回补丁结果
        val result = PatchProxy.proxy(arrayOf(os),this, changeQuickRedirect, false, 9680, arrayOf(Array<Any>::class.java), Any::class.java)
        // If isSupported is false, the code goes on to the stored body. If it is true, none of the
        // listener code runs.
        if (result.isSupported){
            return result.result
        }
        val objs = this.state
        val ori = objs[0]
        val view = objs[1] as android.view.View
        val joinPoint = objs[2] as JoinPoint

        val cancelClickListener: SendBlueprintActivity.CancelClickListener = ori as SendBlueprintActivity.CancelClickListener

        SendBlueprintActivity.CancelClickListener.onClickBody(cancelClickListener, view, joinPoint)
        return null
    }


    // Robust 插桩使用的重定向字段
    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
}
