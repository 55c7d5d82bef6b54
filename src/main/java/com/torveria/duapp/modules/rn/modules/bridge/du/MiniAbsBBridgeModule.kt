/*
 * Declares the business calls of the mini program bridge, which a host app implements in a
 * subclass. The request, pay and address calls answer through a React callback, while
 * onlineCustomServer and eventReport return nothing to JS.
 */
package com.torveria.duapp.modules.rn.modules.bridge.du

import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.torveria.duapp.modules.rn.modules.MiniBaseModule

/** The business half of DUMiniBridge (pay, addresses, service, reports), registered by a host app that has it. */
abstract class MiniAbsBBridgeModule(reactContext: ReactApplicationContext) : MiniBaseModule(reactContext) {
    abstract fun onlineCustomServer(option: ReadableMap)
    abstract fun request(option: ReadableMap, callback: Callback)
    abstract fun pay(option: ReadableMap, callback: Callback)
    abstract fun pickAddress(option: ReadableMap, callback: Callback)
    abstract fun addAddress(option: ReadableMap, callback: Callback)
    abstract fun eventReport(option: ReadableMap)
}
