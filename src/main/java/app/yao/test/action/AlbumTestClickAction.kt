/*
 * Around-closure whose run() calls navigateToCropAlbum on the CropAlbumClickListener held in
 * state. A Robust patch can replace that call first.
 */
package app.yao.test.action

import android.view.View
import com.common.yao.view.test.CropAlbumClickListener
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class AlbumTestClickAction(args: Array<Any?>) : AroundClosure(args) {
    override fun run(args: Array<Any?>?): Any? {
        // An installed hot-fix patch may take over this method
        var result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(args), this, changeQuickRedirect, false, 1985, arrayOf<Class<*>>(Array<Any>::class.java), Any::class.java)
        if (result.isSupported) {
            return result.result
        }
        (state[0] as CropAlbumClickListener).navigateToCropAlbum()
        // With no patch answering, proceeding into this closure yields null.
        return null
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
