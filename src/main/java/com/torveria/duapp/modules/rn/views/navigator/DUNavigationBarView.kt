/*
 * Extends the React Native toolbar with an optional custom title view and a row of right-side menu
 * buttons built from an array of item maps. addMenuButtons creates that row once and refills it
 * with text or image buttons on each call. Each image button's Drawee holder goes into a shared
 * MultiDraweeHolder, which the window attach and detach callbacks drive. A button click passes
 * through AspectManager.aroundClick and then emits a topPressRightBarButton event carrying the
 * item's position in the input array.
 */
package com.torveria.duapp.modules.rn.views.navigator

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.ImageViewCompat
import app.aspect.AspectManager
import app.rn.bridge.navigation.NavigationBarViewBridge
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.DraweeHolder
import com.facebook.drawee.view.MultiDraweeHolder
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.views.toolbar.ReactToolbar
import com.torveria.duapp.modules.rn_lib.R
import org.aspectj.lang.JoinPoint
import org.aspectj.runtime.reflect.Factory
import app.rn.types.emitEvent
import app.rn.types.writableMapOf
import app.rn.types.optColor
import app.rn.types.optInt
import app.rn.types.optMap
import app.rn.types.optString

@SuppressLint("ViewConstructor")
class DUNavigationBarView(private val context: ReactContext) : ReactToolbar(context) {
    class TintedIconListener(private val imageView: ImageView, holder: DraweeHolder<*>?, private val tintColor: Int) :
            ReactToolbar.IconControllerListener(holder) {
        /**
         * Receives the drawable loaded for a menu image. A TRANSPARENT tintColor means no tint, so
         * the drawable is shown as loaded. Any other color is set on the drawable and also as the
         * ImageView's tint list.
         */
        override fun setDrawable(drawable: Drawable?) {
            if (tintColor != Color.TRANSPARENT && drawable != null) {
                DrawableCompat.setTint(drawable, tintColor)
            }
            imageView.setImageDrawable(drawable)
            if (tintColor != Color.TRANSPARENT) {
                ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(tintColor))
            }
        }
    }

    /**
     * Set by getOrCreateCustomLayout the first time it runs, so later addMenuButtons calls reuse
     * the same row instead of adding another one.
     */
    var customLayout: LinearLayout? = null

    val reactContext: ReactContext
        get() = context

    var customTitleView: View? = null
        set(value) {
            // A non-null value is added as a child in place of the current one; null removes the current one.
            if (field === value) return
            field?.let { removeView(it) }
            if (value != null) {
                addView(value)
            }
            field = value
        }

    /**
     * Holds the holders of the current image buttons so that their image loading follows this
     * view's attach state.
     */
    private val menuHolders: MultiDraweeHolder<GenericDraweeHierarchy> = MultiDraweeHolder()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        menuHolders.onAttach()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        menuHolders.onDetach()
    }

    /**
     * A temporary detach is handled like a full detach, and onFinishTemporaryDetach reattaches the
     * holders.
     */
    override fun onStartTemporaryDetach() {
        super.onStartTemporaryDetach()
        menuHolders.onDetach()
    }

    override fun onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach()
        menuHolders.onAttach()
    }

    private fun createImageMenuButton(iconData: ReadableMap, tintColor: Int): ImageView =
            (LayoutInflater.from(context).inflate(
                    R.layout.layout_rn_navigation_bar_menu_image, this, false
            ) as ImageView)
                    .apply {
                        val holder: DraweeHolder<GenericDraweeHierarchy> =
                                DraweeHolder.create(createDraweeHierarchy(), this@DUNavigationBarView.context)
                        // The image info comes from the item's image map. The loaded drawable
                        // arrives later through TintedIconListener.setDrawable.
                        TintedIconListener(this, holder, tintColor).setIconImageInfo(getIconImageInfo(iconData))
                        menuHolders.add(holder)
                    }

    private fun createTextMenuButton(title: String, color: Int, fontSize: Int): TextView =
            (LayoutInflater.from(context).inflate(
                    R.layout.layout_rn_navigation_bar_menu_text, this, false
            ) as TextView)
                    .apply {
                        text = title

                        // TRANSPARENT counts as unset and keeps the layout's text color. Likewise,
                        // a fontSize of 0 or less keeps the layout's size. Any other size is
                        // applied in dip units.
                        if (color != Color.TRANSPARENT) {
                            setTextColor(color)
                        }

                        if (fontSize > 0) {
                            setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize.toFloat())
                        }
                    }

    private fun getOrCreateCustomLayout(): LinearLayout =
            this.customLayout ?: LinearLayout(context).also {
                it.orientation = LinearLayout.HORIZONTAL
                it.layoutParams = Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT,
                        Gravity.END or Gravity.CENTER_VERTICAL)
                it.gravity = Gravity.CENTER
                it.setPadding(0, 0, PixelUtil.toPixelFromDIP(4f).toInt(), 0)

                // The row is inserted at the custom title view's child index, which places it
                // before the title in child order. With no title view, the index is -1 and addView
                // appends the row at the end.
                val customTitleIndex = customTitleView?.let { v -> indexOfChild(v) } ?: -1
                addView(it, customTitleIndex)
                customLayout = it
            }

    fun addMenuButtons(menuItems: ReadableArray, defaultTintColor: Int) {
        val headerButtonLayout = getOrCreateCustomLayout()
        // Clearing both the views and the holders makes every call replace the previous set of
        // buttons rather than add to it.
        headerButtonLayout.removeAllViews()
        menuHolders.clear()
        // Items are added from last to first. For example, with items [A, B, C] the row reads C,
        // B, A, so item 0 ends up at the end side. Each listener keeps the original index i.
        for (i in menuItems.size() - 1 downTo 0) {
            val menuItemMap = menuItems.getMap(i) ?: continue
            val title = menuItemMap.optString("title")
            val image = menuItemMap.optMap("image")
            // color is used only by text buttons and tintColor only by image buttons. Both fall
            // back to defaultTintColor.
            val color = menuItemMap.optColor("color", defaultTintColor)
            val tintColor = menuItemMap.optColor("tintColor", defaultTintColor)
            val fontSize = menuItemMap.optInt("fontSize")
            // A non-blank title takes priority over an image. A null map, or an item with neither
            // a title nor an image, is skipped, and no button reports its index.
            val view: View = if (title.isNullOrBlank()) {
                if (image == null) {
                    continue
                } else {
                    createImageMenuButton(image, tintColor)
                }
            } else {
                createTextMenuButton(title, color, fontSize)
            }
            headerButtonLayout.addView(view)
            view.setOnClickListener(MenuItemClickListener(this, i))
        }
    }

    class MenuItemClickListener(private val bar: DUNavigationBarView, private val index: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            // Wraps the click in a join point built from this listener and the clicked view, then
            // hands it to AspectManager.aroundClick. The event itself is emitted in onClickBody.
            AspectManager.aspectOf().aroundClick(NavigationBarViewBridge(arrayOf(this, v, Factory.makeJP(staticPart, this, this, v))).linkClosureAndJoinPoint(69648))
        }

        companion object {
            /**
             * Built once for the class and shared by every listener instance.
             */
            private val staticPart: JoinPoint.StaticPart = Factory("DUNavigationBarView.kt", MenuItemClickListener::class.java).let {
                it.makeSJP("method-execution", it.makeMethodSig("11", "onClick", "com.torveria.duapp.modules.rn.views.navigator.DUNavigationBarView${'$'}addMenuButtons${'$'}1", "android.view.View", "it", "", "void"), 153)
            }

            @JvmStatic
            fun onClickBody(listener: MenuItemClickListener?, view: View?, joinPoint: JoinPoint?) {
                // A null listener emits nothing. Otherwise, the event is addressed to the bar's
                // view id, and index is the item's position in the original menuItems array.
                listener ?: return
                emitEvent(listener.bar.reactContext, listener.bar.id, "topPressRightBarButton", writableMapOf(
                        "index" to listener.index
                ))
            }
        }
    }

    fun setNavIconTintColor(color: Int) {
        // mutate() gives this icon its own drawable state before tinting. With no navigation icon
        // set, the call does nothing.
        navigationIcon?.let { DrawableCompat.setTint(it.mutate(), color) }
    }

    companion object {
        const val TAG = "DUNavigationBarView"
    }
}
