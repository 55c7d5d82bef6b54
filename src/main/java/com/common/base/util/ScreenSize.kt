package com.common.base.util

/** A screen's size in pixels; index 0 is the width and 1 the height. */
class ScreenSize(@JvmField val width: Int, @JvmField val height: Int) {
    operator fun get(index: Int): Int = if (index == 0) width else height
}
