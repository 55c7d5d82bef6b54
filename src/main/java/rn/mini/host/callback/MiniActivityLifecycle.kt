/*
 * Mirrors the Android activity lifecycle callbacks for an object bound to the activity it exposes,
 * including saving state into a Bundle that may be null.
 */
package rn.mini.host.callback

import android.app.Activity
import android.os.Bundle

interface MiniActivityLifecycle {
    val activity: Activity
    fun onSaveInstanceState(savedInstanceState: Bundle?)
    fun onCreate(savedInstanceState: Bundle?)
    fun onResume()
    fun onPause()
    fun onDestroy()
}
