/*
 * Around-closure that opens the recycler test through RecyclerTestClickListener when AspectJ
 * advice proceeds, unless a Robust patch supplies the result.
 */
package app.yao.test.action

import android.view.View
import com.common.yao.view.test.RecyclerTestClickListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class AlbumTestLoadAction(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>?): Any? {
        // An installed hot-fix patch may take over this method
        var result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 1991, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (result.isSupported) {
            return result.result
        }
        (state[0] as RecyclerTestClickListener).openRecyclerTest()
        // null stands in for the result of openRecyclerTest.
        return null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
