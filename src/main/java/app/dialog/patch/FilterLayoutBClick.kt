/*
 * When the advice proceeds, run ignores its arguments and replays the tab click through
 * FilterItemClickListener.handleClick. The state must hold the listener, the view and the join
 * point in that order, or the casts fail.
 */
package app.dialog.patch

import android.view.View
import com.common.yao.view.widget.FilterItemClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Around closure of a FilterLayout tab click: state holds the listener, the view and the join point. */
class FilterLayoutBClick(os: Array<Any?>) : AroundClosure(os) {
    public override fun run(obj: Array<Any?>): Any? {
        FilterItemClickListener.handleClick(state[0] as FilterItemClickListener, state[1] as View?, state[2] as JoinPoint)
        return null
    }
}
