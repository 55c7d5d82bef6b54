/*
 * AspectJ closures that replay the sale detail's buy and home clicks when advice proceeds. Each
 * reads the listener, the view and the join point from state, in that order.
 */
package app.goods.patch.detail

import android.view.View
import com.talratra.module.goods.view.detail.HomeButtonListener
import com.talratra.module.goods.view.detail.PurchaseButtonListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/** Around closure of a click on the sale detail's buy button: state holds the listener, the View and the JoinPoint. */
class OnsaleDetailAClickPatch(state: Array<Any?>) : AroundClosure(state) {
    /**
     * The args array is ignored; state[0] must be non-null, while the view and the join point may
     * be null.
     */
    override fun run(args: Array<Any?>?): Any? {
        PurchaseButtonListener.handleClick(state[0] as PurchaseButtonListener, state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}

/** Around closure of a click on the sale detail's home button. */
class OnsaleDetailBClickPatch(state: Array<Any?>) : AroundClosure(state) {
    /**
     * Same state layout as the buy closure, handed to navigateToHome instead.
     */
    override fun run(args: Array<Any?>?): Any? {
        HomeButtonListener.navigateToHome(state[0] as HomeButtonListener, state[1] as View?, state[2] as JoinPoint?)
        return null
    }
}
