package app.rn.bridge.navigation

import app.rn.types.LogUtils
import com.facebook.react.bridge.Dynamic
import com.facebook.react.uimanager.LayoutShadowNode

class CustomLayoutShadowNode : LayoutShadowNode() {

    /** React Native keeps this field of [LayoutShadowNode] private: it is read by reflection. */
    private val mTempYogaValue: Any?
        get() = LayoutShadowNode::class.java.getDeclaredField("mTempYogaValue").apply { isAccessible = true }.get(this)

    override fun setWidth(width: Dynamic?) {
        super.setWidth(width)
        // Logged after super.setWidth, so the value shown is what that call left.
        LogUtils.log("CustomLayoutShadowNode", "setWidth: $mTempYogaValue")
    }

}
