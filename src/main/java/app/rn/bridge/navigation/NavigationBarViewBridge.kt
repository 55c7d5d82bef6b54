/*
 * Forwards a DUNavigationBarView menu-item click, stored as listener, View and JoinPoint in the
 * closure state, to MenuItemClickListener.onClickBody.
 */
package app.rn.bridge.navigation

import android.view.View
import com.torveria.duapp.modules.rn.views.navigator.DUNavigationBarView.MenuItemClickListener
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

class NavigationBarViewBridge(args: Array<out Any>) : AroundClosure(args) {
	override fun run(args: Array<out Any?>): Any? {
		val state = this.state
		// Taken from the array given to the constructor rather than from run's args.
		val _this = state[0] as MenuItemClickListener?
		val view = state[1] as View?
		val joinPoint = state[2] as JoinPoint?
		MenuItemClickListener.onClickBody(_this, view, joinPoint)
		return null
	}
}
