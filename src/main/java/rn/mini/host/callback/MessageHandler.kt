/*
 * Receives a message whose values come in a Bundle, tagged with a uuid string.
 */
package rn.mini.host.callback

import android.os.Bundle

interface MessageHandler {
    fun handleMessage(uuid: String, map: Bundle)
}
