/*
 * Holds the arguments for ExpandInfoClickListener.expandInfo so an AspectJ around advice can run
 * that body later. run first asks Robust's PatchProxy whether a patch is supported; if not, it
 * casts state slots 0 to 2 to listener, View and JoinPoint and calls expandInfo.
 */
package app.blueprint.patch

import com.meituan.robust.PatchProxy
import com.talratra.module.user.view.blueprint.UserBlueprintFragment
import com.talratra.module.user.view.blueprint.ExpandInfoClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
  * AspectJ 环绕闭包：用保存的参数调用 UserBlueprintFragment 展开点击监听器的原方法体
 */
class UserBlueprintFragmentDPatch(os: Array<Any?>):AroundClosure(os) {

    override fun run(os: Array<Any?>): Any? {
        // 已有热修复补丁时直接返回补丁结果
        val result = PatchProxy.proxy(arrayOf(os),this, changeQuickRedirect, false, 9766, arrayOf(Array<Any>::class.java), Any::class.java)
        if (result.isSupported){
            return result.result
        }
        val objs = this.state
        val ori = objs[0]
        val view = objs[1] as android.view.View
        val joinPoint = objs[2] as JoinPoint

        val expandInfoClickListener: ExpandInfoClickListener = ori as ExpandInfoClickListener

        ExpandInfoClickListener.expandInfo(expandInfoClickListener, view, joinPoint)
        // null is returned as the closure's result regardless of what expandInfo did.
        return null
    }


    // Robust 插桩使用的重定向字段
    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
}
