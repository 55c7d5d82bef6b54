/*
 * Lets AspectJ around advice resume an intercepted href click by handing the captured state to
 * openHref.
 */
package app.shop.module.goods.ui.flashsale.binder

import android.view.View
import com.talratra.module.goods.view.flashsalelist.adapter.HrefClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class FlashSaleHrefClickInvoker(args: Array<Any?>) : AroundClosure(args) {

	override fun run(args: Array<Any?>?): Any? {
		// Ignores args; state holds the listener, a nullable view and a nullable join point, in
		// that order.
		HrefClickListener.openHref(state[0] as HrefClickListener, state[1] as View?, state[2] as JoinPoint?)
		return null
	}

}
