/*
 * Serves as the closure AspectJ uses to run SendBlueprintActivity.ToggleClickListener.onClickBody
 * later, after a Robust PatchProxy check. Its state array carries the listener, the clicked View
 * and the JoinPoint, which are consumed by position.
 */
package app.blueprint.patch

import com.meituan.robust.PatchProxy
import com.talratra.module.user.view.blueprint.SendBlueprintActivity
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
  * AspectJ 环绕闭包：用保存的参数调用 SendBlueprintActivity 开关点击监听器的原方法体
 */
class SendBlueprintActivityFPatch(os: Array<Any?>):AroundClosure(os) {

    override fun run(os: Array<Any?>): Any? {
        // 已有热修复补丁时直接返回补丁结果
        val result = PatchProxy.proxy(arrayOf(os),this, changeQuickRedirect, false, 9672, arrayOf(Array<Any>::class.java), Any::class.java)
        if (result.isSupported){
            return result.result
        }
        val objs = this.state
        val ori = objs[0]
        val view = objs[1] as android.view.View
        val joinPoint = objs[2] as JoinPoint

        val toggleClickListener: SendBlueprintActivity.ToggleClickListener = ori as SendBlueprintActivity.ToggleClickListener

        // onClickBody is called through the ToggleClickListener type, with the listener instance
        // passed as its first argument together with the View and JoinPoint.
        SendBlueprintActivity.ToggleClickListener.onClickBody(toggleClickListener, view, joinPoint)
        return null
    }


    // Robust 插桩使用的重定向字段
    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
}
