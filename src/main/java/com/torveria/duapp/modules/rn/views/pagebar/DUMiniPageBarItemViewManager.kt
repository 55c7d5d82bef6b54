/*
 * Registers a plain React container under the name DUMiniPageBarItem, with no props of its own;
 * its content comes entirely from JS.
 */
package com.torveria.duapp.modules.rn.views.pagebar

import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.views.view.ReactViewGroup

/** One tab of a DUMiniPageBar. */
class DUMiniPageBarItemViewManager : ViewGroupManager<ReactViewGroup>() {
    override fun getName(): String = "DUMiniPageBarItem"

    override fun createViewInstance(reactContext: ThemedReactContext): ReactViewGroup = ReactViewGroup(reactContext)
}
