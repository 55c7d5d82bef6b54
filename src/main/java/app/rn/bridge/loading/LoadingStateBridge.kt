/*
 * Around-closure for RetryClickListener: run passes the stored listener, View and JoinPoint to
 * onClickBody, then returns null.
 */
package app.rn.bridge.loading

import android.view.View
import com.torveria.duapp.modules.rn.widgets.DefaultMiniLoadingView.RetryClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class LoadingStateBridge(args: Array<out Any>) : AroundClosure(args) {
	override fun run(args: Array<out Any?>): Any? {
		// Reads the array given to the constructor, not the args given to run.
		val state = this.state
		val _this = state[0] as RetryClickListener?
		val view = state[1] as View?
		val joinPoint = state[2] as JoinPoint?
		RetryClickListener.onClickBody(_this, view, joinPoint)
		return null
	}
}
