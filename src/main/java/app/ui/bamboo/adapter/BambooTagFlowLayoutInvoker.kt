/*
 * Lets AspectJ around advice resume an intercepted tag click by handing the captured state to
 * onTagClick.
 */
package app.ui.bamboo.adapter

import android.view.View
import com.talratra.module.goods.view.detail.widget.sku.BambooTagFlowLayout
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class BambooTagFlowLayoutInvoker(args: Array<Any>) : AroundClosure(args) {

	override fun run(args: Array<Any>): Any? {
		// Ignores args; state holds listener, view and join point in that order, and a null entry
		// makes its cast throw.
		BambooTagFlowLayout.TagClickListener.onTagClick(state[0] as BambooTagFlowLayout.TagClickListener, state[1] as View, state[2] as JoinPoint)
		return null
	}

}
