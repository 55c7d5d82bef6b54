/*
 * Replays an AddressActivity click-listener body for an AspectJ around advice unless a Robust
 * hot-fix patch handles the call first. The constructor array becomes the closure state, which is
 * read back as listener, clicked View and JoinPoint.
 */
package app.address.patch

import com.meituan.robust.PatchProxy
import com.talratra.module.user.view.address.AddressActivity
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
  * AspectJ 环绕闭包：用保存的参数调用 AddressActivity 点击监听器的原方法体
 */
class AddressActivityAPatch(os: Array<Any?>):AroundClosure(os) {

    override fun run(os: Array<Any?>): Any? {
        // 已有热修复补丁时直接返回补丁结果
        val result = PatchProxy.proxy(arrayOf(os),this, changeQuickRedirect, false, 9526, arrayOf(Array<Any>::class.java), Any::class.java)
        if (result.isSupported){
            return result.result
        }
        // The body reads this stored state, not the os argument. A shorter array, or a null View
        // or JoinPoint, makes the casts below throw.
        val objs = this.state
        val ori = objs[0]
        val view = objs[1] as android.view.View
        val joinPoint = objs[2] as JoinPoint

        val addressListClickListener: AddressActivity.AddressClickListener = ori as AddressActivity.AddressClickListener

        AddressActivity.AddressClickListener.onClickBody(addressListClickListener, view, joinPoint)
        return null
    }


    // Robust 插桩使用的重定向字段
    companion object {
        @JvmField
        var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
    }
}
