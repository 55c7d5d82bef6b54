/*
 * Creates a MiniBridge from a React application context.
 */
package rn.mini.host.callback

import app.mini.bridge.MiniBridge
import com.facebook.react.bridge.ReactApplicationContext

interface ReactBridgeFactory {
    fun create(context: ReactApplicationContext): MiniBridge
}
