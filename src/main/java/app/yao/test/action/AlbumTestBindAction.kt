/*
 * Around-closure that opens the multi-choose album through MultiChooseAlbumClickListener when
 * AspectJ advice proceeds, unless a Robust patch handles run() first.
 */
package app.yao.test.action

import android.view.View
import com.common.yao.view.test.MultiChooseAlbumClickListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class AlbumTestBindAction(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>?): Any? {
        // An installed hot-fix patch may take over this method
        var result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 1988, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (result.isSupported) {
            return result.result
        }
        (state[0] as MultiChooseAlbumClickListener).navigateToMultiAlbum()
        return null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
