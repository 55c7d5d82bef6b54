/*
 * Closure whose run sends the stored listener, View and JoinPoint to
 * ItemClickListener.navigateToDetail.
 */
package owner.adapter.bridge

import android.view.View
import com.talratra.module.owner.adapter.WithdrawRecordVB.ViewHolder.ItemClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

open class WithdrawRecordHolderAction(os: Array<Any?>?) : AroundClosure(os) {

    override fun run(os: Array<Any?>?): Any? {
        val state = this.state
        // These casts are non-null, so any null entry throws before navigateToDetail is called.
        ItemClickListener.navigateToDetail(state[0] as ItemClickListener, state[1] as View, state[2] as JoinPoint)
        return null
    }
}
