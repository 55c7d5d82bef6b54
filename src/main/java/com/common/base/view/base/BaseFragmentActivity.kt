/*
 * Hosts one BaseFragment in a fixed container. The fragment comes from createFragment, which
 * defaults to getFragment, and that throws unless a subclass overrides one of them.
 */
package com.common.base.view.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.common.base.R
import com.common.base.view.base.viewmodel.BaseViewModel

abstract class BaseFragmentActivity<VM : BaseViewModel> : AppCompatActivity() {
    open fun createFragment(): BaseFragment<VM> = getFragment()

    /** The fragment the screen shows; a screen overrides this or [createFragment]. */
    open fun getFragment(): BaseFragment<VM> = throw IllegalStateException("${javaClass.name} names no fragment")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.base_fragment_container)
        // After recreation, the fragment manager has already restored the fragment, so a second
        // copy is not added.
        if (supportFragmentManager.findFragmentById(R.id.fragmentContainer) != null) return
        val fragment: Fragment = createFragment()
        // commitNow attaches the fragment before onCreate returns.
        supportFragmentManager.beginTransaction()
            .add(R.id.fragmentContainer, fragment).commitNow()
    }
}
