/*
 * Resumes GoBlueprintClickListener.loadBlueprint as an AspectJ around closure. run returns a
 * supported Robust patch result when there is one. Otherwise it casts the three stored state
 * entries, calls loadBlueprint with them and returns null.
 */
package app.blueprint.patch

import com.meituan.robust.PatchProxy
import com.talratra.module.user.view.blueprint.SendBlueprintSuccessActivity
import com.talratra.module.user.view.blueprint.GoBlueprintClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
  * AspectJ 环绕闭包：用保存的参数调用 SendBlueprintSuccessActivity 点击监听器的原方法体
 */
class SendBlueprintSuccessActivityBPatch(os: Array<Any?>):AroundClosure(os) {

    /**
     * run keeps the Array<Any?> signature because AroundClosure's run contract is how the advice
     * reaches this closure.
     */
    override fun run(os: Array<Any?>): Any? {
        // 已有热修复补丁时直接返回补丁结果
        val result = PatchProxy.proxy(arrayOf(os),this, changeQuickRedirect, false, 9705, arrayOf(Array<Any>::class.java), Any::class.java)
        if (result.isSupported){
            return result.result
        }
        val objs = this.state
        val ori = objs[0]
        val view = objs[1] as android.view.View
        val joinPoint = objs[2] as JoinPoint

        val goBlueprintClickListener: GoBlueprintClickListener = ori as GoBlueprintClickListener

        GoBlueprintClickListener.loadBlueprint(goBlueprintClickListener, view, joinPoint)
        return null
    }


    // Robust 插桩使用的重定向字段
    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
}
