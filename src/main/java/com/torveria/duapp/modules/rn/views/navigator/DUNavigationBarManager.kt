/*
 * Exposes a React Native toolbar component named DUNavigationBar, backed by DUNavigationBarView
 * and configured from a single "config" map prop. updateConfig reads the background, title, first
 * left button and right buttons from that map and applies them to the view. When no left image is
 * given, it falls back to the theme's up indicator. Navigation clicks go to
 * NavigationClickListener, which passes itself, the view and a join point to AspectManager.
 * onClickBody emits the left-press event with index 1 to the toolbar's id. A child added from JS
 * becomes the custom title view, and removing it clears that slot.
 */
package com.torveria.duapp.modules.rn.views.navigator

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import app.aspect.AspectManager
import app.rn.bridge.navigation.CustomLayoutShadowNode
import app.rn.bridge.navigation.NavigationBarBridge
import app.rn.types.LogUtils
import app.rn.types.bubblingEventOf
import app.rn.types.emitEvent
import app.rn.types.optArray
import app.rn.types.optBoolean
import app.rn.types.optColor
import app.rn.types.optInt
import app.rn.types.optMap
import app.rn.types.optString
import app.rn.types.writableMapOf
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.LayoutShadowNode
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.views.toolbar.ReactToolbar
import com.facebook.react.views.toolbar.ReactToolbarManager
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory

class DUNavigationBarManager : ReactToolbarManager() {
    companion object {
        const val EVENT_LEFT_PRESS = "topPressLeftBarButton"
        const val EVENT_RIGHT_PRESS = "topPressRightBarButton"

        const val TAG = "DUNavigationBarManager"
    }

    /**
     * Reads homeAsUpIndicator from the context's theme and recycles the TypedArray before
     * returning. The result is null when the theme defines no such drawable.
     */
    private fun getNavIcon(context: Context): Drawable? {
        val t = context.obtainStyledAttributes(intArrayOf(android.R.attr.homeAsUpIndicator))
        val drawable = t.getDrawable(0)
        t.recycle()
        return drawable
    }

    /**
     * Maps native event names to JS handler props, so an emitted topPressLeftBarButton reaches
     * onPressLeftBarButton.
     */
    override fun getExportedCustomBubblingEventTypeConstants(): Map<String, Any> {
        return MapBuilder.builder<String, Any>()
                .put(EVENT_LEFT_PRESS, bubblingEventOf("onPressLeftBarButton"))
                .put(EVENT_RIGHT_PRESS, bubblingEventOf("onPressRightBarButton"))
                .build()
    }

    @ReactProp(name = "config")
    fun updateConfig(view: DUNavigationBarView, config: ReadableMap?) {
        // A null config leaves the view untouched.
        if (config == null) return
        // An explicit backgroundColor wins over isTranslucent. With neither key present, the
        // background is left unchanged.
        if (config.hasKey("backgroundColor")) {
            view.setBackgroundColor(config.getInt("backgroundColor"))
        } else if (config.optBoolean("isTranslucent")) {
            view.setBackgroundColor(Color.TRANSPARENT)
        }
        val tintColor = config.optInt("tintColor")
        val hasTitleTintColor = config.hasKey("tintColor")
        // title
        val title = config.optMap("title")
        if (title != null) {
            view.setTitle(title.optString("title"))
            // The title color is applied only when config has tintColor and the title map has
            // color. tintColor is the fallback passed to optColor.
            if (hasTitleTintColor && title.hasKey("color")) {
                view.setTitleTextColor(title.optColor("color", tintColor))
            }
        }
        // left
        val leftArray = config.optArray("left")
        val size = leftArray?.size() ?: 0
        // Only the first entry of "left" is used. An empty or missing array gives null, so the
        // theme icon and the config tint apply.
        val left: ReadableMap? = if (size > 0) leftArray?.getMap(0) else null
        val avatar = left?.optMap("image")
        if (avatar != null) {
            setNavIcon(view, avatar)
        } else {
            view.navigationIcon = getNavIcon(view.context)
        }
        // Example: a left button with no tintColor, or no left button at all, gives navTintColor
        // equal to the config tintColor.
        val navTintColor = left?.optColor("tintColor", tintColor) ?: tintColor
        LogUtils.d(TAG, "updateConfig navTintColor: ${Integer.toHexString(navTintColor)}, tintColor:${Integer.toHexString(tintColor)}")
        // A transparent tint (0) is skipped, so the icon keeps its own colors.
        if (navTintColor != Color.TRANSPARENT) {
            view.setNavIconTintColor(navTintColor)
        }
        // A missing "right" becomes an empty array, so addMenuButtons still runs, with no buttons.
        val rights = config.optArray("right") ?: Arguments.createArray()
        view.addMenuButtons(rights, tintColor)
    }

    override fun addEventEmitters(reactContext: ThemedReactContext, view: ReactToolbar) {
        super.addEventEmitters(reactContext, view)

        // Set after super.addEventEmitters, so this is the listener left on the navigation button.
        view.setNavigationOnClickListener(NavigationClickListener(reactContext, view))
    }

    class NavigationClickListener(private val reactContext: ThemedReactContext, private val bar: ReactToolbar) : View.OnClickListener {
        override fun onClick(v: View) {
            AspectManager.aspectOf().aroundClick(NavigationBarBridge(arrayOf(this, v, Factory.makeJP(staticPart, this, this, v))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            private val staticPart: JoinPoint.StaticPart = Factory("DUNavigationBarManager.kt", NavigationClickListener::class.java).let {
                it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.torveria.duapp.modules.rn.views.navigator.DUNavigationBarManager${'$'}addEventEmitters${'$'}1", "android.view.View", "it", "", "void"), 110)
            }

            @JvmStatic
            fun onClickBody(listener: NavigationClickListener?, view: View?, joinPoint: JoinPoint?) {
                // A null listener emits nothing. The view and joinPoint arguments are not read.
                listener ?: return
                val event = writableMapOf("index" to 1)
                emitEvent(
                    listener.reactContext,
                    listener.bar.id,
                    EVENT_LEFT_PRESS,
                    event
                )
            }
        }
    }

    override fun addView(parent: ReactToolbar?, child: View?, index: Int) {
        // Parents other than DUNavigationBarView and null children are ignored. The child is
        // stored as customTitleView rather than added by index, so a later child replaces an
        // earlier one.
        if (parent !is DUNavigationBarView || child == null) return
        LogUtils.d(TAG, "addView child: $child, lp:${child.layoutParams}, index:$index")
        parent.customTitleView = child
    }

    // ViewGroupManager
    override fun removeViewAt(parent: ReactToolbar?, index: Int) {
        if (parent !is DUNavigationBarView) return
        // Clears the title only when the child at index is the view's customLayout. Any other
        // index does nothing.
        if (parent.getChildAt(index) == parent.customLayout) {
            parent.customTitleView = null
        }
    }

    override fun getName(): String {
        return "DUNavigationBar"
    }

    /**
     * Must match the class returned by getShadowNodeClass below.
     */
    override fun createShadowNodeInstance(): LayoutShadowNode = CustomLayoutShadowNode()

    override fun getShadowNodeClass(): Class<out LayoutShadowNode> = CustomLayoutShadowNode::class.java

    override fun createViewInstance(reactContext: ThemedReactContext): DUNavigationBarView {
        return DUNavigationBarView(reactContext)
    }

}
