/*
 * Lets an AspectJ around advice resume a close-button click by replaying its captured arguments.
 */
package app.rn.mini.handlers

import android.view.View
import com.torveria.duapp.modules.rn.mini.MiniReactFragment
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.internal.AroundClosure

/**
 * AspectJ closure that runs the woven click body of [MiniReactFragment.CloseClickListener].
 */
class CloseClickClosure(os:Array<Any?>):AroundClosure(os) {
  override fun run(os: Array<Any?>): Any? {
    // Reads the constructor's state array, not run's own argument, so the slots must hold
    // listener, view and join point in that order.
    MiniReactFragment.CloseClickListener.onClickAroundBody(state[0] as MiniReactFragment.CloseClickListener, state[1] as View, state[2] as JoinPoint)
    return null
  }
}
