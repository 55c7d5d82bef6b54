/*
 * Feeds the closure state of an AspectJ around advice into GoMainClickListener.navigateToIndex:
 * the listener, clicked View and JoinPoint, read by index. A Robust PatchProxy check comes first
 * and may return a patched result instead.
 */
package app.blueprint.patch

import com.meituan.robust.PatchProxy
import com.talratra.module.user.view.blueprint.SendBlueprintSuccessActivity
import com.talratra.module.user.view.blueprint.GoMainClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
  * AspectJ 环绕闭包：用保存的参数调用 SendBlueprintSuccessActivity 点击监听器的原方法体
 */
class SendBlueprintSuccessActivityAPatch(os: Array<Any?>):AroundClosure(os) {

    override fun run(os: Array<Any?>): Any? {
        // 已有热修复补丁时直接返回补丁结果
        val result = PatchProxy.proxy(arrayOf(os),this, changeQuickRedirect, false, 9702, arrayOf(Array<Any>::class.java), Any::class.java)
        if (result.isSupported){
            return result.result
        }
        val objs = this.state
        val ori = objs[0]
        // This is a cast to a non-null View, so a null slot throws instead of passing null on.
        val view = objs[1] as android.view.View
        val joinPoint = objs[2] as JoinPoint

        val goMainClickListener: GoMainClickListener = ori as GoMainClickListener

        GoMainClickListener.navigateToIndex(goMainClickListener, view, joinPoint)
        return null
    }


    // Robust 插桩使用的重定向字段
    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
}
