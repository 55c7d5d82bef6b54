/*
 * Lets AspectJ around advice resume an intercepted choose click by handing the captured state to
 * onChooseClick.
 */
package app.ui.goodslist.binder

import android.view.View
import com.talratra.module.goods.view.list.GoodsOfListV130Activity
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class GoodsListV130ChooseClickInvoker(args: Array<Any>) : AroundClosure(args) {

	override fun run(args: Array<Any>): Any? {
		// Ignores args; state holds listener, view and join point in that order, and a null entry
		// makes its cast throw.
		GoodsOfListV130Activity.ChooseClickListener.onChooseClick(state[0] as GoodsOfListV130Activity.ChooseClickListener, state[1] as View, state[2] as JoinPoint)
		return null
	}

}
