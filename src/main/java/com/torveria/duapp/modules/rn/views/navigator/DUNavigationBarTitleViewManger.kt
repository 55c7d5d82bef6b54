/*
 * Registers a plain React container under the name DUNavigationBarTitleView; it adds no props or
 * behaviour of its own, and its children come from JS.
 */
package com.torveria.duapp.modules.rn.views.navigator

import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.views.view.ReactViewGroup

/** The JS title of a DUNavigationBar: a container the bar takes as its custom title view. */
class DUNavigationBarTitleViewManger : ViewGroupManager<ReactViewGroup>() {
    override fun getName(): String = "DUNavigationBarTitleView"

    override fun createViewInstance(reactContext: ThemedReactContext): ReactViewGroup = ReactViewGroup(reactContext)
}
