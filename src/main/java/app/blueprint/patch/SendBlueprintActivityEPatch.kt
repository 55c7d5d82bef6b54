/*
 * Lets an AspectJ around advice resume the FailLayoutClickListener.hideFailLayout body. run checks
 * Robust first, then casts the three state slots and calls hideFailLayout with them.
 */
package app.blueprint.patch

import com.meituan.robust.PatchProxy
import com.talratra.module.user.view.blueprint.SendBlueprintActivity
import com.talratra.module.user.view.blueprint.FailLayoutClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
  * AspectJ 环绕闭包：用保存的参数调用 SendBlueprintActivity 失败布局点击监听器的原方法体
 */
class SendBlueprintActivityEPatch(os: Array<Any?>):AroundClosure(os) {

    /**
     * Only the patch check sees os, wrapped as a single Array argument. The listener call works
     * solely from the state captured at construction.
     */
    override fun run(os: Array<Any?>): Any? {
        // 已有热修复补丁时直接返回补丁结果
        val result = PatchProxy.proxy(arrayOf(os),this, changeQuickRedirect, false, 9669, arrayOf(Array<Any>::class.java), Any::class.java)
        if (result.isSupported){
            return result.result
        }
        val objs = this.state
        val ori = objs[0]
        val view = objs[1] as android.view.View
        val joinPoint = objs[2] as JoinPoint

        val failLayoutClickListener: FailLayoutClickListener = ori as FailLayoutClickListener

        FailLayoutClickListener.hideFailLayout(failLayoutClickListener, view, joinPoint)
        return null
    }


    // Robust 插桩使用的重定向字段
    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
}
