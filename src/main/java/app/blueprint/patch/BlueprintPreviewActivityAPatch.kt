/*
 * Wraps the close action of BlueprintPreviewActivity's CloseClickListener as an AspectJ around
 * closure. A supported Robust patch result wins; otherwise the saved listener, View and JoinPoint
 * go to CloseClickListener.closeActivity.
 */
package app.blueprint.patch

import com.meituan.robust.PatchProxy
import com.talratra.module.user.view.blueprint.BlueprintPreviewActivity
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
  * AspectJ 环绕闭包：用保存的参数调用 BlueprintPreviewActivity 关闭点击监听器的原方法体
 */
class BlueprintPreviewActivityAPatch(os: Array<Any?>):AroundClosure(os) {

    override fun run(os: Array<Any?>): Any? {
        // 已有热修复补丁时直接返回补丁结果
        val result = PatchProxy.proxy(arrayOf(os),this, changeQuickRedirect, false, 9606, arrayOf(Array<Any>::class.java), Any::class.java)
        // When isSupported is true, result.result is returned as is and the listener body is
        // skipped entirely.
        if (result.isSupported){
            return result.result
        }
        // Slot order matters: index 0 must be a CloseClickListener, index 1 a View and index 2 a
        // JoinPoint, or a cast fails.
        val objs = this.state
        val ori = objs[0]
        val view = objs[1] as android.view.View
        val joinPoint = objs[2] as JoinPoint

        val closeClickListener: BlueprintPreviewActivity.CloseClickListener = ori as BlueprintPreviewActivity.CloseClickListener

        BlueprintPreviewActivity.CloseClickListener.closeActivity(closeClickListener, view, joinPoint)
        return null
    }


    // Robust 插桩使用的重定向字段
    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
}
