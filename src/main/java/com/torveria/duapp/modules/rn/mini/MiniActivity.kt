/*
 * Hosts one mini program: it reads the MiniOption that MiniApi.openMini put in the intent, turns
 * on dev mode and sets the packager address when debugging is asked for, tells the config's
 * listener it opened, and adds the main fragment. Back presses, new intents and key-ups go first
 * to the React delegate found through that fragment. They fall back to the activity's own handling
 * when the delegate is missing or declines.
 */
package com.torveria.duapp.modules.rn.mini

import android.content.Intent
import android.os.Bundle
import android.preference.PreferenceManager
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler
import com.torveria.duapp.modules.rn.MiniApi
import com.torveria.duapp.modules.rn.models.MiniOption

/** The screen of a mini program: its main fragment (loading, then the React page). */
class MiniActivity : AppCompatActivity(), DefaultHardwareBackBtnHandler {
    companion object {
        const val EXTRA_OPTIONS = "mini_options"
    }

    var miniOption: MiniOption? = null
        private set

    /**
     * Looked up on every use, so it is null until the main fragment and its React page exist.
     */
    private val reactDelegate: MiniReactDelegate?
        get() = (supportFragmentManager.findFragmentByTag(MiniReactMainFragment.TAG) as? MiniReactMainFragment)?.getReactFragment()?.delegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val option = intent.getParcelableExtra<MiniOption>(EXTRA_OPTIONS)
        if (option == null) {
            finish()
            return
        }
        miniOption = option
        if (option.debug == true && option.debugIp != null) {
            MiniApi.setDevMode(true)
            // The packager the development bundle comes from, where React Native's dev support reads it.
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                .putString("debug_http_host", option.debugIp + (option.debugPort?.let { ":$it" } ?: "")).apply()
        }
        MiniApi.config().miniAppListener.onOpen(option.miniId, option.page)
        val container = FrameLayout(this).apply { id = View.generateViewId() }
        setContentView(container)
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would make two; commitNow attaches it before onCreate returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(container.id, MiniReactMainFragment.createInstance(option), MiniReactMainFragment.TAG).commitNow()
        }
    }

    /**
     * Calls the superclass's handler, not this class's onBackPressed, which would hand the press
     * back to React.
     */
    override fun invokeDefaultOnBackPressed() {
        super.onBackPressed()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (reactDelegate?.onBackPressed() != true) super.onBackPressed()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The new intent replaces getIntent only when the delegate did not take it.
        if (reactDelegate?.onNewIntent(intent) != true) setIntent(intent)
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean =
        reactDelegate?.onKeyUp(keyCode, event) == true || super.onKeyUp(keyCode, event)
}
