/*
 * Resumes BackClickListener.goBack for an AspectJ around advice. It takes the listener, View and
 * JoinPoint from the closure state once a Robust PatchProxy lookup finds no supported patch.
 */
package app.blueprint.patch

import com.meituan.robust.PatchProxy
import com.talratra.module.user.view.blueprint.UserBlueprintFragment
import com.talratra.module.user.view.blueprint.BackClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
  * AspectJ 环绕闭包：用保存的参数调用 UserBlueprintFragment 返回点击监听器的原方法体
 */
class UserBlueprintFragmentCPatch(os: Array<Any?>):AroundClosure(os) {

    override fun run(os: Array<Any?>): Any? {
        // 已有热修复补丁时直接返回补丁结果
        val result = PatchProxy.proxy(arrayOf(os),this, changeQuickRedirect, false, 9763, arrayOf(Array<Any>::class.java), Any::class.java)
        // A supported patch answer ends run here with the patch's value.
        if (result.isSupported){
            return result.result
        }
        val objs = this.state
        val ori = objs[0]
        val view = objs[1] as android.view.View
        val joinPoint = objs[2] as JoinPoint

        val backClickListener: BackClickListener = ori as BackClickListener

        BackClickListener.goBack(backClickListener, view, joinPoint)
        return null
    }


    // Robust 插桩使用的重定向字段
    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
}
