/*
 * Lets AspectJ around advice resume an intercepted brand change by handing the captured state to
 * onBrandChanged.
 */
package app.ui.goodslist.binder

import android.view.View
import com.talratra.module.goods.view.list.GoodsOfBrandListActivity
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class GoodsBrandObserverInvoker(args: Array<Any>) : AroundClosure(args) {

	override fun run(args: Array<Any>): Any? {
		// Ignores args; state holds listener, view and join point in that order, and a null entry
		// makes its cast throw.
		GoodsOfBrandListActivity.BrandObserver.onBrandChanged(state[0] as GoodsOfBrandListActivity.BrandObserver, state[1] as View, state[2] as JoinPoint)
		return null
	}

}
