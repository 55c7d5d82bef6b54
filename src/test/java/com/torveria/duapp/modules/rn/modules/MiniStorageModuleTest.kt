/*
 * Checks the storage module that MiniReactPackage registers under the name DUMiniStorage. Strings,
 * numbers and booleans set from JS read back as they were set, and after a null is set the string
 * reads back empty. Every call answers through one callback, which records each answer's arguments
 * in call order, so the assertions pick replies by position.
 */
package com.torveria.duapp.modules.rn.modules

import app.rn.mini.handlers.MiniReactPackage
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.DynamicFromObject
import com.facebook.react.bridge.ReactApplicationContext
import com.torveria.duapp.modules.rn.modules.storage.MiniStorageModule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** DUMiniStorage, as the mini's package registers it, called the way JS calls it (value, then callback). */
@RunWith(RobolectricTestRunner::class)
class MiniStorageModuleTest {
    @Test
    fun keepsWhatJsSetsAndForgetsANullValue() {
        val context = ReactApplicationContext(RuntimeEnvironment.getApplication())
        val storage = MiniReactPackage().createNativeModules(context).first { it.name == "DUMiniStorage" } as MiniStorageModule
        val answers = mutableListOf<List<Any?>>()
        // answers[i] is the reply to the i-th call: 0 to 2 are the three sets, 3 to 5 are the
        // reads, 6 is the null set and 7 is the last read.
        val callback = Callback { args -> answers.add(args.toList()) }

        storage.set("greeting", DynamicFromObject("hello"), callback)
        storage.set("count", DynamicFromObject(3.5), callback)
        storage.set("seen", DynamicFromObject(true), callback)
        storage.stringValue("greeting", callback)
        storage.numberValue("count", callback)
        storage.boolValue("seen", callback)
        storage.set("greeting", DynamicFromObject(null), callback)
        storage.stringValue("greeting", callback)

        assertEquals(listOf(null, null), answers[0])
        assertEquals(listOf(null, "hello"), answers[3])
        assertEquals(listOf(null, 3.5), answers[4])
        assertEquals(listOf(null, true), answers[5])
        assertEquals(listOf(null, ""), answers[7])
    }
}
