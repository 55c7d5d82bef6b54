package com.torveria.duapp.modules.rn.modules

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

/** The base of the mini program's native modules. */
abstract class MiniBaseModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext)
